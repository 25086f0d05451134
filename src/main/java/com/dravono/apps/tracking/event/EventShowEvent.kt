/*
 * Tracking record holding only an event ID, with a constant type string.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class EventShowEvent(
    val eventId: String
): TrackingEvent{
    override val type = "event_show"
}
