package com.dravono.apps.legacy.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * Drawable resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class DrawableIds {
    /**
     * The legacy name maps to a drawable with the legacy_ prefix.
     */
    public static final int input_background = R.drawable.legacy_input_background;
}
