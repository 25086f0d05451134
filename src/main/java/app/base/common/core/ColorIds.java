package app.base.common.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * The colour of a social network entry's picto.
 */
public final class ColorIds {
    /**
     * This is an R colour id, not a colour, so resolve it before use.
     */
    public static final int PICTO_COLOR = R.color.picto_color;
}
