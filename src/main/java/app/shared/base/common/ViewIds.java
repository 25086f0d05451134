/*
 * Aliases generated view id resources as int constants, under the same names, for the legacy
 * screens' findViewById lookups.
 */
package app.shared.base.common;

import com.dravono.apps.android.sparkchange.R;

/**
 * View id resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class ViewIds {
    /**
     * Id resources are shared across the whole app, so one id such as label or picto can name a
     * view in several layouts. A lookup finds the first match inside the view tree it is called
     * on, and gives null where that tree holds no such id.
     */
    public static final int animation = R.id.animation;
    public static final int button = R.id.button;
    public static final int button_container = R.id.button_container;
    public static final int button_root = R.id.button_root;
    public static final int circle_picto = R.id.circle_picto;
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int label = R.id.label;
    public static final int label_count = R.id.label_count;
    public static final int loader_animation = R.id.loader_animation;
    public static final int loading = R.id.loading;
    public static final int picto = R.id.picto;
    public static final int placeholder_description = R.id.placeholder_description;
    public static final int placeholder_title = R.id.placeholder_title;
    public static final int progress = R.id.progress;
    public static final int skip = R.id.skip;
    public static final int title = R.id.title;
    public static final int view_pager = R.id.view_pager;
    public static final int waves_animation = R.id.waves_animation;
}
