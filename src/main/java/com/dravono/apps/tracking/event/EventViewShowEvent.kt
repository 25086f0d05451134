/*
 * Tracking record pairing an event ID with an event view ID.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class EventViewShowEvent(
    val eventId: String,
    val eventViewId: String
) : TrackingEvent {
    override val type = "event_view_show"
}
