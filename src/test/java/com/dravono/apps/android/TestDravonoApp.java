package com.dravono.apps.android;

import androidx.work.impl.WorkManagerImpl;

/**
 * The app's Application as the tests run it (robolectric.properties): Robolectric creates a new
 * Application for every test in one process, while WorkManager may be initialised once per
 * process, so the previous test's WorkManager is dropped before DravonoApp.onCreate initialises
 * its own.
 */
public class TestDravonoApp extends DravonoApp {
    @Override
    public void onCreate() {
        // Cleared before super.onCreate, whose WorkManager initialisation would otherwise meet the
        // previous test's instance still set in this process.
        WorkManagerImpl.setDelegate(null);
        super.onCreate();
    }
}
