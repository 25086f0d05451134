/*
 * Gives the player layout's view ids fixed names, each equal to the R.id entry of the same name,
 * so player code finds its views through this class.
 */
package com.dravono.apps.feature.videos.res;

import com.dravono.apps.feature.videos.R;

/** The player's view ids (aliases of R). */
public final class ViewIds {
    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private ViewIds() {
    }

    public static final int customViewContainer = R.id.customViewContainer;
    public static final int closeButton = R.id.closeButton;
    public static final int liveText = R.id.liveText;
    public static final int playPauseButton = R.id.playPauseButton;
    public static final int seekBar = R.id.seekBar;
    public static final int linearLayout = R.id.linearLayout;
    public static final int timeElapsedText = R.id.timeElapsedText;
    public static final int controlsLayout = R.id.controlsLayout;
    public static final int simpleControlsLayout = R.id.simpleControlsLayout;
    public static final int soundButton = R.id.soundButton;
}
