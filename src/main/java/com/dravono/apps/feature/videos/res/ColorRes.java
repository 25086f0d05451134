/*
 * Gives the player's colour resources fixed names, so player code reads them from one place
 * instead of R.
 */
package com.dravono.apps.feature.videos.res;

import com.dravono.apps.feature.videos.R;

/** The player's colours (aliases of R). */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int statusBar = R.color.player_status_bar;
    public static final int liveActive = R.color.live_active;
    public static final int liveInactive = R.color.live_inactive;
}
