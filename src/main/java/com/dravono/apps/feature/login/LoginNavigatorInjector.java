/*
 * Sets the activity's public navigator field. It must run before a redirect reaches the navigator
 * path of shouldOverrideUrl, which otherwise throws.
 */
package com.dravono.apps.feature.login;

public final class LoginNavigatorInjector {
    public static void injectNavigator(LoginWebViewActivity loginWebViewActivity, LoginNavigator loginNavigator) {
        loginWebViewActivity.navigator = loginNavigator;
    }
}
