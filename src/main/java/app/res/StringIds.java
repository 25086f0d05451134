/*
 * Aliases three R.string ids for the program rows. Two fields take names that differ from their
 * resources, so a rename should be searched by the right-hand side.
 */
package app.res;

import com.dravono.apps.android.sparkchange.R;

/** The program rows' strings (aliases of R). */
public final class StringIds {
    private StringIds() {
    }

    public static final int common_to = R.string.common_to;
    public static final int time_linker_duration = R.string.planning_event_time_linker_duration;
    public static final int duration_minutes = R.string.time_unit_mapwize_estimation;
}
