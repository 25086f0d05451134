/*
 * Maps the legacy sign-up error and photo-source string names onto R.string ids whose resource
 * names add a "signup_" prefix. Only ids are stored, so the text is resolved by whoever reads the
 * field.
 */
package app.base.shared.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * String resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class StringIds {
    /**
     * The error_* ids come first, then the two remaining labels. Each field points at its own
     * resource, and no two fields share one.
     */
    public static final int error_applying_event = R.string.signup_error_applying_event;
    public static final int error_creating_account = R.string.signup_error_creating_account;
    public static final int error_invalid_code = R.string.signup_error_invalid_code;
    public static final int error_invalid_credentials = R.string.signup_error_invalid_credentials;
    public static final int error_invalid_email = R.string.signup_error_invalid_email;
    public static final int error_loading_profile = R.string.signup_error_loading_profile;
    public static final int error_setting_password = R.string.signup_error_setting_password;
    public static final int error_updating_user = R.string.signup_error_updating_user;
    public static final int error_weak_password = R.string.signup_error_weak_password;
    public static final int pick_from_gallery = R.string.signup_pick_from_gallery;
    public static final int take_photo = R.string.signup_take_photo;
}
