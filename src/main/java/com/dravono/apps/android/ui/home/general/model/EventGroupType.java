/*
 * The three kinds of event group, each resolving its display title from string resources. UPCOMING
 * and PAST each have a fixed title, while SUGGESTED depends on the forMySchedule flag. The enum is
 * kept by the AndroidX Keep annotation so shrinking leaves it in place.
 */
package com.dravono.apps.android.ui.home.general.model;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import androidx.annotation.Keep;

import com.dravono.apps.android.sparkchange.R;


@Keep
public enum EventGroupType {
    UPCOMING,
    PAST,
    SUGGESTED;

    public final String getTitle(Context context, boolean forMySchedule) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string;
        if (this == EventGroupType.UPCOMING) {
            string = context.getString(R.string.event_upcoming_title);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.event_upcoming_title)");
        } else {
            // forMySchedule only affects SUGGESTED: false gives the suggested-events title, true
            // falls through to the generic events title.
            string = context.getString(this == EventGroupType.PAST
                    ? R.string.past_event_title
                    : this == EventGroupType.SUGGESTED && !forMySchedule
                            ? R.string.common_suggested_events
                            : R.string.common_events);
            Intrinsics.checkNotNullExpressionValue(string, "if (this == PAST) {\n    \u2026ring.common_events)\n    }");
        }
        return string;
    }

}
