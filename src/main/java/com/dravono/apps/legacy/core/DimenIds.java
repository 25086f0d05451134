package com.dravono.apps.legacy.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * Dimension resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class DimenIds {
    /**
     * These are resource ids; the actual sizes are read from the resources at run time.
     */
    public static final int card_min_height = R.dimen.legacy_card_min_height;
    public static final int profile_list_margin = R.dimen.legacy_profile_list_margin;
}
