package app.legacy.common.ui;

import com.dravono.apps.android.sparkchange.R;

/**
 * Layout resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class LayoutIds {
    /**
     * Keep the field name, because the legacy code reads it.
     */
    public static final int fragment_onboarding_page = R.layout.fragment_onboarding_page;
}
