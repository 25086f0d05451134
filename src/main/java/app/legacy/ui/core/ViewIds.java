package app.legacy.ui.core;

import com.dravono.apps.android.sparkchange.R;

/**
 * View id resources of the legacy sign-up screens, by the names the legacy code reads.
 */
public final class ViewIds {
    /**
     * Keep the field names, because the legacy code reads them. The legacy layouts must give their
     * views these ids, or lookups by them find nothing.
     */
    public static final int action_button = R.id.action_button;
    public static final int helper = R.id.helper;
    public static final int hint = R.id.hint;
    public static final int input = R.id.input;
    public static final int label = R.id.label;
    public static final int main_picto = R.id.main_picto;
    public static final int picto = R.id.picto;
    public static final int secondary_picto = R.id.secondary_picto;
    public static final int title = R.id.title;
    public static final int value = R.id.value;
}
