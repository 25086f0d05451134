package com.dravono.apps.feature.videos.res;

import com.dravono.apps.feature.videos.R;

/** The player's styles (aliases of R). */
public final class StyleRes {
    private StyleRes() {
    }

    /**
     * Holds the R id of the player dialog's animation style.
     */
    public static final int dialogAnimation = R.style.PlayerDialogAnimation;
}
