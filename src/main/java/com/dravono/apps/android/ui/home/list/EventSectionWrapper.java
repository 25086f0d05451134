/*
 * List row that carries one EventItem. Its id, equality and hash come entirely from the wrapped
 * event, so two wrappers around equal events are equal rows. mergeItems reads the begin date
 * through getWrapped.
 */
package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.android.ui.home.general.model.EventItem;

import kotlin.jvm.internal.Intrinsics;

public final class EventSectionWrapper extends ListItem {
    private final EventItem wrapped;

    @Override
    public String getId() {
        // The row id is the event's own id.
        return this.wrapped.getId();
    }


    public EventSectionWrapper(EventItem wrapped) {
        // ListItem's no-argument constructor is private, so the marker constructor is called with
        // null.
        super(null);
        Intrinsics.checkNotNullParameter(wrapped, "wrapped");
        this.wrapped = wrapped;
    }

    public final EventItem getWrapped() {
        return this.wrapped;
    }

    @Override
    public String toString() {
        return "EventSectionWrapper(wrapped=" + this.wrapped + ")";
    }

    @Override
    public int hashCode() {
        EventItem eventItem = this.wrapped;
        if (eventItem != null) {
            return eventItem.hashCode();
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EventSectionWrapper) {
                if (Intrinsics.areEqual(this.wrapped, ((EventSectionWrapper) obj).wrapped)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
