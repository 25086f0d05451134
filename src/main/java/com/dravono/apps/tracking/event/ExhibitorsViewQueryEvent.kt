/*
 * Tracks a search query entered in one exhibitors view of an event.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class ExhibitorsViewQueryEvent(
    val eventId: String,
    val eventViewId: String,
    val query: String
) : TrackingEvent {
    /**
     * Declared in the body, so it stays out of the generated equals, hashCode, copy and toString.
     */
    override val type: String = "exhibitors_view_search"
}
