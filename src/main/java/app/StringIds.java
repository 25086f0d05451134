/*
 * Maps the legacy onboarding screens' string names onto R.string ids, where each field's resource
 * is its own name with an "onboarding_" prefix. Only ids are kept here, so a reader still resolves
 * the text through a Context or a view. Renaming a field changes the name every reader must use.
 * Renaming the resource changes only the right-hand side.
 */
package app;

import com.dravono.apps.android.sparkchange.R;

/**
 * String resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class StringIds {
    /**
     * The fields run in alphabetical order of their names, so a new id belongs at its sorted place
     * rather than at the end. Every right-hand side keeps the same onboarding_ prefix.
     */
    public static final int company_input_hint = R.string.onboarding_company_input_hint;
    public static final int company_input_label = R.string.onboarding_company_input_label;
    public static final int company_step_title = R.string.onboarding_company_step_title;
    public static final int email_input_hint = R.string.onboarding_email_input_hint;
    public static final int email_input_label = R.string.onboarding_email_input_label;
    public static final int email_sent_message = R.string.onboarding_email_sent_message;
    public static final int email_sent_title = R.string.onboarding_email_sent_title;
    public static final int email_step_title = R.string.onboarding_email_step_title;
    public static final int event_invite_message = R.string.onboarding_event_invite_message;
    public static final int event_invite_title = R.string.onboarding_event_invite_title;
    public static final int hide_password = R.string.onboarding_hide_password;
    public static final int invite_message = R.string.onboarding_invite_message;
    public static final int invite_title = R.string.onboarding_invite_title;
    public static final int open_email_app = R.string.onboarding_open_email_app;
    public static final int opt_in_step_title = R.string.onboarding_opt_in_step_title;
    public static final int password_input_hint = R.string.onboarding_password_input_hint;
    public static final int password_input_label = R.string.onboarding_password_input_label;
    public static final int password_step_title = R.string.onboarding_password_step_title;
    public static final int picture_button = R.string.onboarding_picture_button;
    public static final int picture_message = R.string.onboarding_picture_message;
    public static final int picture_step_title = R.string.onboarding_picture_step_title;
    public static final int show_password = R.string.onboarding_show_password;
    /**
     * The signup_password_* group points at resources distinct from password_step_title and
     * password_input_*, so the two password steps can carry different texts.
     */
    public static final int signup_password_hint = R.string.onboarding_signup_password_hint;
    public static final int signup_password_label = R.string.onboarding_signup_password_label;
    public static final int signup_password_secondary_text = R.string.onboarding_signup_password_secondary_text;
    public static final int signup_password_title = R.string.onboarding_signup_password_title;
    public static final int team_step_title = R.string.onboarding_team_step_title;
    public static final int verify_email_message = R.string.onboarding_verify_email_message;
    public static final int verify_email_title = R.string.onboarding_verify_email_title;
}
