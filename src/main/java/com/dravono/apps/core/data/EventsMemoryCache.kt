package com.dravono.apps.core.data

import com.dravono.apps.core.data.db.room.model.event.Event
import java.util.concurrent.ConcurrentHashMap

/**
 * The events the app has loaded in this process, by id, so screens that only get an event's basic
 * info show the fuller copy.
 */
class EventsMemoryCache {
    /**
     * A concurrent map lets puts and reads run on different threads; a later put for the same id
     * replaces the earlier event.
     */
    private val events = ConcurrentHashMap<String, Event>()

    fun getEvent(id: String): Event? = events[id]

    fun put(event: Event) {
        events[event.id] = event
    }
}
