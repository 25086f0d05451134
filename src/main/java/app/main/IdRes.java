package app.main;

import com.dravono.apps.android.sparkchange.R;

/** The session card's view ids (aliases of R). */
public final class IdRes {
    private IdRes() {
    }

    /**
     * The session card's layout must give its views these ids.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int header = R.id.header;
    public static final int seeMoreButton = R.id.seeMoreButton;
}
