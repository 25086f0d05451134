package com.dravono.apps.legacy.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * Theme attribute resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class AttrIds {
    /**
     * This is an attribute id, resolved against the current theme, not a colour itself.
     */
    public static final int themeColor = R.attr.themeColor;
}
