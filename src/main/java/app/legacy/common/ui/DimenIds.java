package app.legacy.common.ui;

import com.dravono.apps.android.sparkchange.R;

/**
 * Dimension resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class DimenIds {
    /**
     * R dimension ids, which must be resolved to pixels before use.
     */
    public static final int corner_radius = R.dimen.legacy_corner_radius;
    public static final int stroke_width = R.dimen.legacy_stroke_width;
}
