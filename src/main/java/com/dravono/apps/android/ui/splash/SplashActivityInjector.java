/*
 * Assigns SplashActivity's AppInitializer field. It must run before onCreate, or navigation for a
 * logged-in user throws.
 */
package com.dravono.apps.android.ui.splash;

import com.dravono.apps.android.AppInitializer;

public final class SplashActivityInjector {

    public static void injectDataPreloader(SplashActivity instance, AppInitializer dataPreloader) {
        instance.dataPreloader = dataPreloader;
    }
}
