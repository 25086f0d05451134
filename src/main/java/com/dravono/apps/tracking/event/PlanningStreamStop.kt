/*
 * Marks the end of a planning stream, carrying its duration as text.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class PlanningStreamStop(
    val eventId: String,
    val planningId: String,
    val duration: String
) : TrackingEvent {
    override val type: String = "planning_stream_stop"
}
