package com.dravono.apps.android.util;

import android.content.Context;

/**
 * Facts about the device the app runs on.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * A tablet is a screen at least 600dp wide at its narrowest.
     */
    public static boolean isTablet(Context context) {
        // The smallest width does not change with rotation, so a phone in landscape is still not a
        // tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
