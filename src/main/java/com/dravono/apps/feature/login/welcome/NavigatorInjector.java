/*
 * Sets the LoginNavigator that WelcomeActivity uses to leave the welcome screen by writing its
 * public navigtor field directly.
 */
package com.dravono.apps.feature.login.welcome;

import com.dravono.apps.feature.login.LoginNavigator;

public final class NavigatorInjector {
    public static void setNavigator(WelcomeActivity welcomeActivity, LoginNavigator loginNavigator) {
        welcomeActivity.navigtor = loginNavigator;
    }
}
