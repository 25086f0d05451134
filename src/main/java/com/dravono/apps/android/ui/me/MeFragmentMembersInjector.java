/*
 * Field-injection helpers for MeFragment: each static method writes one dependency straight into a
 * field of the given fragment. Those fields must be reachable from this package and set before the
 * fragment reads them. The field filled is the one each body assigns, for example injectAppTracker
 * sets config.
 */
package com.dravono.apps.android.ui.me;

import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;
import com.dravono.apps.core.data.PreferencesManager;

import common.app.modules.core.AppConfig2;

public final class MeFragmentMembersInjector {
    public static void injectAppTracker(MeFragment instance, AppConfig2 config) {
        instance.config = config;
    }

    public static void injectViewModelFactory(MeFragment instance, MaskedPersonCommunicator maskedPersonCommunicator) {
        instance.maskedPersonCommunicator = maskedPersonCommunicator;
    }

    public static void injectPreferences(MeFragment instance, PreferencesManager preferences) {
        instance.preferencesManager = preferences;
    }
}
