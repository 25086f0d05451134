/*
 * Immutable GroupState holding one group of event items together with the group's type and a
 * hasMore flag. The constructor rejects a null type or a null list through the Kotlin null checks.
 * equals, hashCode and toString all use the same three fields, so two groups with equal types,
 * flags and lists compare equal.
 */
package com.dravono.apps.android.ui.home.general.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;


/**
 * Group model
 */
public final class EventGroup extends GroupState {
    private final EventGroupType type;
    private final boolean hasMore;
    private final List<EventItem> events;

    public EventGroup(EventGroupType eventGroupType, boolean hasMore, List<EventItem> events) {
        super(null);
        Intrinsics.checkNotNullParameter(eventGroupType, "type");
        Intrinsics.checkNotNullParameter(events, "events");
        this.type = eventGroupType;
        this.hasMore = hasMore;
        this.events = events;
    }

    public final List<EventItem> getEvents() {
        return this.events;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final EventGroupType getType() {
        return this.type;
    }

    @Override public boolean equals(Object other) {
        // A reference to itself is equal at once; otherwise the other object must be an EventGroup
        // whose type, flag and list all match.
        if (this != other) {
            if (other instanceof EventGroup) {
                EventGroup eventGroup = (EventGroup) other;
                if (Intrinsics.areEqual(this.type, eventGroup.type) && this.hasMore == eventGroup.hasMore && Intrinsics.areEqual(this.events, eventGroup.events)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        EventGroupType eventGroupType = this.type;
        // Folds the fields as ((type * 31) + flag) * 31 + list, with hasMore counted as 1 or 0; a
        // type hashing to h, hasMore true and an empty list (hash 1) give (31h + 1) * 31 + 1 =
        // 961h + 32.
        int hashCode = ( eventGroupType != null ? eventGroupType.hashCode() : 0 ) * 31;
        boolean z = this.hasMore;
        if (z) {
            z = true;
        }
        int i = (hashCode + ( z ? 1 : 0 )) * 31;
        List<EventItem> list = this.events;
        return i + ( list != null ? list.hashCode() : 0 );
    }

    public String toString() {
        return "EventGroup(type=" + this.type + ", hasMore=" + this.hasMore + ", events=" + this.events + ")";
    }
}
