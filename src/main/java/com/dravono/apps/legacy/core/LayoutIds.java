package com.dravono.apps.legacy.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * Layout resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class LayoutIds {
    /**
     * Here the legacy names are the resource names themselves, unlike the prefixed colour,
     * dimension and drawable ids.
     */
    public static final int animated_message = R.layout.animated_message;
    public static final int contact_info = R.layout.contact_info;
    public static final int input_rounded_corner = R.layout.input_rounded_corner;
    public static final int list_initial_image = R.layout.list_initial_image;
    public static final int profile_form = R.layout.profile_form;
    public static final int simple_button_label = R.layout.simple_button_label;
}
