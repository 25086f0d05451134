/*
 * Assigns a PreferencesManager straight into an ExhibitorFragment's preferenceManager field, for
 * member injection after the fragment exists.
 */
package com.dravono.apps.android.ui.exhibitor.details;

import com.dravono.apps.core.data.PreferencesManager;

public final class ExhibitorFragmentMembersInjector {
    public static void injectPreferencesManager(ExhibitorFragment exhibitorFragment, PreferencesManager preferencesManager) {
        exhibitorFragment.preferenceManager = preferencesManager;
    }
}
