/*
 * Aliases generated colour resource ids as int constants, so the legacy views can read them under
 * these short names. The network fields carry the same names as the picto fields in StringIds, so
 * one name finds both a network's brand colour and its glyph.
 */
package app.shared.base.common;

import com.dravono.apps.android.sparkchange.R;

/**
 * Colour resources of the legacy screens (the brand colours of the social networks, ...).
 */
public final class ColorIds {
    public static final int linkedin = R.color.linkedin;
    public static final int twitter = R.color.twitter;
    public static final int facebook = R.color.facebook;
    public static final int skype = R.color.skype;
    public static final int googlePlus = R.color.googlePlus;
    public static final int youtube = R.color.youtube;
    public static final int vimeo = R.color.vimeo;
    public static final int instagram = R.color.instagram;
    public static final int pinterest = R.color.pinterest;
    public static final int tumblr = R.color.tumblr;
    public static final int flickr = R.color.flickr;
    public static final int soundCloud = R.color.soundCloud;
    public static final int fourSquare = R.color.fourSquare;
    public static final int github = R.color.github;
    public static final int dribbble = R.color.dribbble;
    /**
     * These two fields point at legacy_-prefixed resources, so renaming either resource means
     * changing its line here.
     */
    public static final int default_button_color = R.color.legacy_default_button_color;
    public static final int disabled_color = R.color.legacy_disabled_color;
}
