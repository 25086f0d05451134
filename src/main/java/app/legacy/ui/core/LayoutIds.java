package app.legacy.ui.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * Layout resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class LayoutIds {
    /**
     * Keep the field names, because the legacy code reads them.
     */
    public static final int view_contact_detail = R.layout.view_contact_detail;
    public static final int view_input_field = R.layout.view_input_field;
}
