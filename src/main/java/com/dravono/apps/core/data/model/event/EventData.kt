package com.dravono.apps.core.data.model.event

import com.dravono.apps.android.coreapi.EventQuery
import com.dravono.apps.core.data.db.room.model.event.Event

/** An event as the repository keeps it, with the page data it was read from. */
data class EventData(val event: Event, val data: EventQuery.Data)
