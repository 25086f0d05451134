/*
 * Aliases generated string resource ids as int constants for the legacy views. Each network field
 * points at that network's picto_ string, its glyph. It shares its field name with ColorIds, so
 * one name gives both the glyph and the brand colour.
 */
package app.shared.base.common;

import com.dravono.apps.android.sparkchange.R;

/**
 * String resources of the legacy screens (the picto glyphs of the social networks, ...).
 */
public final class StringIds {
    public static final int linkedin = R.string.picto_linkedin;
    public static final int twitter = R.string.picto_twitter;
    public static final int facebook = R.string.picto_facebook;
    public static final int skype = R.string.picto_skype;
    public static final int googlePlus = R.string.picto_googlePlus;
    public static final int youtube = R.string.picto_youtube;
    public static final int vimeo = R.string.picto_vimeo;
    public static final int instagram = R.string.picto_instagram;
    public static final int pinterest = R.string.picto_pinterest;
    public static final int tumblr = R.string.picto_tumblr;
    public static final int flickr = R.string.picto_flickr;
    public static final int soundCloud = R.string.picto_soundCloud;
    public static final int fourSquare = R.string.picto_fourSquare;
    public static final int github = R.string.picto_github;
    public static final int dribbble = R.string.picto_dribbble;
    /**
     * The default and placeholder fields come from legacy_-prefixed resources, unlike the picto_
     * fields above. The three default fields are separate resources, so a circle button's default
     * glyph can differ from the ordinary one.
     */
    public static final int circle_default_picto = R.string.legacy_circle_default_picto;
    public static final int default_label = R.string.legacy_default_label;
    public static final int default_picto = R.string.legacy_default_picto;
    public static final int placeholder_action = R.string.legacy_placeholder_action;
}
