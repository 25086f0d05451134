package com.dravono.apps.core.data.errors;

import com.dravono.apps.core.data.db.room.model.event.Event;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The action needs the user to attend the event.
 */
public class EventAttendanceRequiredException extends Exception {
    private final String eventId;
    private final Event event;

    public EventAttendanceRequiredException(String message, Throwable cause, String eventId, Event event) {
        super(message, cause);
        this.eventId = eventId;
        this.event = event;
    }

    /**
     * Default-argument constructor: bit 1 leaves the message out, bit 2 the cause.
     */
    public EventAttendanceRequiredException(String message, Throwable cause, String eventId, Event event, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause, eventId, event);
    }

    public String getEventId() {
        return this.eventId;
    }

    public Event getEvent() {
        return this.event;
    }
}
