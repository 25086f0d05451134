package com.dravono.apps.feature.videos.res;

import com.dravono.apps.feature.videos.R;

/** The player's layouts (aliases of R). */
public final class LayoutRes {
    private LayoutRes() {
    }

    /**
     * Holds the R id of the fullscreen player's layout.
     */
    public static final int fullscreenVideoPlayer = R.layout.view_fullscreen_player;
}
