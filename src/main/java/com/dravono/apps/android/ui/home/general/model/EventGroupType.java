package com.dravono.apps.android.ui.home.general.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.dravono.apps.android.sparkchange.R;

import l.c0.d.k_2;

@Keep
public enum EventGroupType {
    UPCOMING,
    PAST,
    SUGGESTED;

    public final String getTitle(Context context, boolean forMySchedule) {
        k_2.h(context, "context");
        String string;
        // UPCOMING always gets its own title, whatever forMySchedule says.
        if (this == EventGroupType.UPCOMING) {
            string = context.getString(R.string.event_upcoming_title);
            k_2.g(string, "context.getString(R.string.event_upcoming_title)");
        } else {
            // PAST wins first; SUGGESTED uses the suggested title only outside My Schedule, so in
            // My Schedule it shares the generic events title.
            string = context.getString(this == EventGroupType.PAST
                    ? R.string.past_event_title
                    : this == EventGroupType.SUGGESTED && !forMySchedule
                            ? R.string.common_suggested_events
                            : R.string.common_events);
            k_2.g(string, "if (this == PAST) {\n    \u2026ring.common_events)\n    }");
        }
        return string;
    }

}
