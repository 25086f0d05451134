/*
 * Aliases the program row layout's view ids to R.id under the same names. The private constructor
 * keeps the class from being instantiated.
 */
package app.res;

import com.dravono.apps.android.sparkchange.R;

/** The program rows' view ids (aliases of R). */
public final class IdRes {
    private IdRes() {
    }

    public static final int container = R.id.container;
    public static final int title = R.id.title;
    public static final int date = R.id.date;
    public static final int attend_button = R.id.attend_button;
    public static final int banner_image = R.id.banner_image;
}
