package app.res;

import com.dravono.apps.android.sparkchange.R;

/** The program rows' layouts (aliases of R). */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * An R id that can differ between builds, so never store its number.
     */
    public static final int item_program = R.layout.item_program;
}
