package com.dravono.apps.android.ui.me;

import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;
import com.dravono.apps.core.data.PreferencesManager;

import common.platform.app.core.AppTracker;

/**
 * Field injection helpers for MeFragment; each assigns one dependency and performs no null checks.
 */
public final class MeFragmentMembersInjector {
    public static void injectAppTracker(MeFragment instance, AppTracker appTracker) {
        // The tracker goes into the field named config.
        instance.config = appTracker;
    }

    public static void injectViewModelFactory(MeFragment instance, MaskedPersonCommunicator viewModelFactory) {
        // The value named viewModelFactory is stored as the fragment's masked person communicator.
        instance.maskedPersonCommunicator = viewModelFactory;
    }

    public static void injectPreferences(MeFragment instance, PreferencesManager preferences) {
        instance.preferencesManager = preferences;
    }
}
