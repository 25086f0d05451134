package app.shared.base.common;

import com.dravono.apps.android.sparkchange.R;

/**
 * Layout resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class LayoutIds {
    /**
     * The same layout ids as R.layout. These constants only give the names used by the sign-up
     * screens.
     */
    public static final int activity_onboarding = R.layout.activity_onboarding;
    public static final int view_animate_placeholder = R.layout.view_animate_placeholder;
    public static final int view_button_label = R.layout.view_button_label;
    public static final int view_circle_button = R.layout.view_circle_button;
    public static final int view_click_button = R.layout.view_click_button;
}
