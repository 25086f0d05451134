package com.dravono.apps.core.data;

import com.dravono.apps.core.data.db.room.model.event.Event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The events as last read from the API, by id.
 */
public final class EventsMemoryCache {
    private final Map<String, Event> events = new ConcurrentHashMap<>();

    public Event getEvent(String id) {
        return id == null ? null : this.events.get(id);
    }

    public void putEvent(Event event) {
        this.events.put(event.getId(), event);
    }
}
