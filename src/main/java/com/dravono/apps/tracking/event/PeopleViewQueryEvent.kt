/*
 * Tracks a search query entered in one people view of an event.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class PeopleViewQueryEvent(
    val eventId: String,
    val eventViewId: String,
    val query: String
) : TrackingEvent {
    override val type: String = "people_view_search"
}
