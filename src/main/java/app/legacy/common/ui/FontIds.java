package app.legacy.common.ui;

import com.dravono.apps.android.sparkchange.R;

/**
 * The app's font families by the names TypefaceUtils reads. One placeholder font (Rubik Regular,
 * SIL Open Font License) stands for all of them.
 */
public final class FontIds {
    /**
     * Every name points at R.font.legacy_font, so bold, light, italic and regular all give the
     * same typeface.
     */
    public static final int swap = R.font.legacy_font;
    public static final int default_bold = R.font.legacy_font;
    public static final int default_light = R.font.legacy_font;
    public static final int default_semi_bold = R.font.legacy_font;
    public static final int default_light_italic = R.font.legacy_font;
    public static final int default_italic = R.font.legacy_font;
    public static final int default_regular = R.font.legacy_font;
}
