package app.shared.base.common;

import com.dravono.apps.android.sparkchange.R;

/**
 * Drawable resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class DrawableIds {
    /**
     * The legacy_-prefixed drawable, under its unprefixed name.
     */
    public static final int click_button_background = R.drawable.legacy_click_button_background;
}
