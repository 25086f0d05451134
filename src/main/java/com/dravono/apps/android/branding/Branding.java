package com.dravono.apps.android.branding;

import android.content.Context;

import com.dravono.apps.android.sparkchange.R;

/**
 * The app's brand as this build shows it: its name, and whether it says what it is powered by.
 */
public final class Branding {
    private Branding() {
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isPoweredByVisible(Context context) {
        return context.getResources().getBoolean(R.bool.powered_by_visible);
    }
}
