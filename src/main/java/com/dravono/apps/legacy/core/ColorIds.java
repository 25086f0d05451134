package com.dravono.apps.legacy.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * Colour resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class ColorIds {
    /**
     * The legacy name maps to a resource with the legacy_ prefix.
     */
    public static final int card_background = R.color.legacy_card_background;
}
