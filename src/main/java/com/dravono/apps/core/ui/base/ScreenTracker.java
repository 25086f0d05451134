package com.dravono.apps.core.ui.base;

import timber.log.Timber;

/**
 * Reports a screen as shown. The app has no analytics back end in this build, so the report goes
 * to the log.
 */
public final class ScreenTracker {
    private final String screenName;

    public ScreenTracker(String screenName) {
        this.screenName = screenName;
    }

    public void trackScreen() {
        // A screen without a name, which is getScreenName's default, is never reported.
        if (this.screenName != null) {
            Timber.d("Screen shown: %s", this.screenName);
        }
    }
}
