/*
 * Stores the given LoginNavigator in the activity's public field, which SignUpActivity.onCreate
 * needs already set.
 */
package com.dravono.apps.android.app;

import com.dravono.apps.feature.login.LoginNavigator;

public final class NavigatorInjector {
    public static void injectNavigator(SignUpActivity debeActivity, LoginNavigator navigator) {
        debeActivity.navigator = navigator;
    }
}
