/*
 * Tracking record pairing an event ID with an exhibitor ID.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class ExhibitorShowEvent(
    val eventId: String,
    val exhibitorId: String,
) : TrackingEvent {
    override val type = "exhibitor_show"
}
