package com.dravono.apps.core.data.error

import com.dravono.apps.core.data.db.room.model.event.Event

/**
 * An action that needs the user to attend the event was asked for by someone who does not.
 */
class NotAttendingEventException(
    message: String? = null,
    cause: Throwable? = null,
    val eventId: String,
    val event: Event?
) : RuntimeException(message, cause)
