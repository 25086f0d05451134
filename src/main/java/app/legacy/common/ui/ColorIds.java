package app.legacy.common.ui;

import com.dravono.apps.android.sparkchange.R;

/**
 * Colour resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class ColorIds {
    /**
     * Keep the field name, because the legacy code reads it.
     */
    public static final int button_background = R.color.legacy_button_background;
}
