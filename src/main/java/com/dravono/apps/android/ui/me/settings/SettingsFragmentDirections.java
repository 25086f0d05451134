/*
 * Holds the navigation action from settings to the language screen; actionLanguage carries only
 * the action id, with no arguments.
 */
package com.dravono.apps.android.ui.me.settings;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;

public class SettingsFragmentDirections {
    public static NavDirections actionLanguage() {
        return new ActionOnlyNavDirections(R.id.actionLanguage);
    }
}
