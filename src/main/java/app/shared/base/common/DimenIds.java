package app.shared.base.common;

import com.dravono.apps.android.sparkchange.R;

/**
 * Dimension resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class DimenIds {
    /**
     * Field names drop the legacy_ prefix the resources carry. Code reading these names is
     * unaffected when the resource is renamed.
     */
    public static final int circle_button_picto_size = R.dimen.legacy_circle_button_picto_size;
    public static final int circle_button_size = R.dimen.legacy_circle_button_size;
    public static final int circle_button_stroke = R.dimen.legacy_circle_button_stroke;
    public static final int click_button_padding_horizontal = R.dimen.legacy_click_button_padding_horizontal;
    public static final int click_button_padding_vertical = R.dimen.legacy_click_button_padding_vertical;
}
