package app.main;

import com.dravono.apps.android.sparkchange.R;

/** The session card's layout (an alias of R). */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * An R id that can differ between builds, so never store its number.
     */
    public static final int programCard = R.layout.item_program_card;
}
