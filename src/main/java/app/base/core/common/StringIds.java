package app.base.core.common;

import com.dravono.apps.android.sparkchange.R;

/**
 * Picto glyphs the server names (looked up by field name, PictoHelper.getPictoResId).
 */
public final class StringIds {
    /**
     * Found by field name, so renaming it breaks the server's lookup.
     */
    public static final int picto_christmas_star = R.string.picto_christmas_star;
}
