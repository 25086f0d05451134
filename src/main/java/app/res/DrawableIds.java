package app.res;

import com.dravono.apps.android.sparkchange.R;

/** The program rows' drawables (aliases of R). */
public final class DrawableIds {
    private DrawableIds() {
    }

    /**
     * The field name differs from the resource it points at.
     */
    public static final int banner_placeholder = R.drawable.video_placeholder;
}
