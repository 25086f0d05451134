/*
 * Gives the player's drawable resources fixed names: the close, sound on and off, and play and
 * pause icons, each pointing at its R entry.
 */
package com.dravono.apps.feature.videos.res;

import com.dravono.apps.feature.videos.R;

/** The player's drawables (aliases of R). */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int close = R.drawable.ic_player_close;
    public static final int soundOn = R.drawable.ic_volume_on;
    public static final int soundOff = R.drawable.ic_volume_off;
    public static final int play = R.drawable.ic_play;
    public static final int pause = R.drawable.ic_pause;
}
