package app.legacy.common.ui;

import com.dravono.apps.android.sparkchange.R;

/**
 * View id resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class ViewIds {
    /**
     * Keep the field names, which the legacy code reads. The layouts must give their views these
     * ids.
     */
    public static final int action_button = R.id.action_button;
    public static final int collapsing_toolbar = R.id.collapsing_toolbar;
    public static final int recycler_view = R.id.recycler_view;
    public static final int title_text = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
}
