package app.base.common.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * The picto glyphs of a social network entry: the default one and the one of a filled-in profile.
 */
public final class StringIds {
    /**
     * Both are string resources, so a picto is drawn as text.
     */
    public static final int DEFAULT_PICTO_ID = R.string.picto_default;
    public static final int SOCIAL_PICTO_ID = R.string.picto_social;
}
