package com.dravono.apps.android.ui.me.settings;

import com.dravono.apps.core.data.PreferencesManager;

/**
 * Sets fields on the fragment that dependency injection fills in.
 */
public final class SettingsFragmentInjector {
    /**
     * Inject PreferencesManager into SettingsFragment
     * @param injectee SettingsFragment instance
     * @param preferencesManager PreferencesManager instance
     */
    public static void injectPreferencesManager(SettingsFragment injectee, PreferencesManager preferencesManager) {
        // Must run before onViewCreated, which reads this field to restore the theme.
        injectee.preferencesManager = preferencesManager;
    }

}
