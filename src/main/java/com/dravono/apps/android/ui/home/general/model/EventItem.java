/*
 * Immutable, serializable value for one event entry: an id, a title, an optional image URL, begin
 * and end times, a layout and an event type. Every field except imageUrl is checked non-null both
 * in the constructor and in copy. The masked constructor and copy$default carry Kotlin
 * default-argument handling: each set bit in the mask marks one parameter as omitted, so callers
 * can change a few fields and keep the rest. equals, hashCode and toString cover all seven fields.
 */
package com.dravono.apps.android.ui.home.general.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dravono.apps.core.data.db.room.model.event.EventType;

import java.io.Serializable;


import org.threeten.bp.ZonedDateTime;

public final class EventItem implements Serializable {
    private final ZonedDateTime beginDate;
    private final EventType eventType;
    private final ZonedDateTime endDate;
    private final String id;
    /**
     * The only field allowed to be null; equals and hashCode handle it with null-safe comparisons.
     */
    private final String imageUrl;
    private final String title;
    private final EventItemLayout type;

    public EventItem(String id, String title, String imageUrl, ZonedDateTime beginDate, ZonedDateTime endDate, EventItemLayout type, EventType eventType) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(beginDate, "beginDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.type = type;
        this.eventType = eventType;
    }

    /**
     * Bit 32 substitutes SMALL for the layout and bit 64 substitutes PHYSICAL for the event type;
     * no other bit is read here, so the remaining arguments must be supplied. For example, mask 96
     * with null type and eventType yields SMALL and PHYSICAL.
     */
    public EventItem(String id, String title, String imageUrl, ZonedDateTime beginDate, ZonedDateTime endDate, EventItemLayout type, EventType eventType, int mask, DefaultConstructorMarker marker) {
        this(id, title, imageUrl, beginDate, endDate, (mask & 32) != 0 ? EventItemLayout.SMALL : type, (mask & 64) != 0 ? EventType.PHYSICAL : eventType);
    }

    public static EventItem copy$default(EventItem eventItem, String str, String str2, String str3, ZonedDateTime beginDate, ZonedDateTime endDate, EventItemLayout eventItemLayout, EventType eventType2, int i, Object obj) {
        // Each set bit in i keeps the receiver's value instead of the argument: 1 id, 2 title, 4
        // imageUrl, 8 beginDate, 16 endDate, 32 type, 64 eventType. For example, i = 126 sets
        // every bit except 1, so only the id is replaced.
        return eventItem.copy((i & 1) != 0 ? eventItem.id : str, (i & 2) != 0 ? eventItem.title : str2, (i & 4) != 0 ? eventItem.imageUrl : str3, (i & 8) != 0 ? eventItem.beginDate : beginDate, (i & 16) != 0 ? eventItem.endDate : endDate, (i & 32) != 0 ? eventItem.type : eventItemLayout, (i & 64) != 0 ? eventItem.eventType : eventType2);
    }

    /**
     * Runs the constructor's null checks before building a new item, so a copy cannot carry a null
     * required field.
     */
    public final EventItem copy(String id, String title, String imageUrl, ZonedDateTime beginDate, ZonedDateTime endDate, EventItemLayout type, EventType eventType) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(beginDate, "beginDate");
        Intrinsics.checkNotNullParameter(endDate, "endDate");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        return new EventItem(id, title, imageUrl, beginDate, endDate, type, eventType);
    }

    public final ZonedDateTime getBeginDate() {
        return this.beginDate;
    }

    public final ZonedDateTime getEndDate() {
        return this.endDate;
    }

    public final EventType getEventType() {
        return this.eventType;
    }

    public boolean equals(Object other) {
        // All seven fields must match, imageUrl included, where two nulls count as equal.
        return this == other || ((other instanceof EventItem) && Intrinsics.areEqual(this.id, ((EventItem) other).id) && Intrinsics.areEqual(this.title, ((EventItem) other).title) && Intrinsics.areEqual(this.imageUrl, ((EventItem) other).imageUrl) && Intrinsics.areEqual(this.beginDate, ((EventItem) other).beginDate) && Intrinsics.areEqual(this.endDate, ((EventItem) other).endDate) && Intrinsics.areEqual(this.type, ((EventItem) other).type) && Intrinsics.areEqual(this.eventType, ((EventItem) other).eventType));
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public int hashCode() {
        String str = this.id;
        int i = 0;
        // Standard 31-multiplier fold over the fields in constructor order, with a null field
        // contributing 0; given the constructor checks, only imageUrl can actually be null.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.title;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.imageUrl;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        ZonedDateTime beginDate = this.beginDate;
        int hashCode4 = (hashCode3 + (beginDate != null ? beginDate.hashCode() : 0)) * 31;
        ZonedDateTime endDate = this.endDate;
        int hashCode5 = (hashCode4 + (endDate != null ? endDate.hashCode() : 0)) * 31;
        EventItemLayout eventItemLayout = this.type;
        int hashCode6 = (hashCode5 + (eventItemLayout != null ? eventItemLayout.hashCode() : 0)) * 31;
        EventType eventType2 = this.eventType;
        if (eventType2 != null) {
            i = eventType2.hashCode();
        }
        return hashCode6 + i;
    }

    public final EventItemLayout getType() {
        return this.type;
    }

    public String toString() {
        return "EventItem(id=" + this.id + ", title=" + this.title + ", imageUrl=" + this.imageUrl + ", beginDate=" + this.beginDate + ", endDate=" + this.endDate + ", type=" + this.type + ", eventType=" + this.eventType + ")";
    }
}
