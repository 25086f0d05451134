/*
 * Marks the start of streaming one planning within an event.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class PlanningStreamStart(
    val eventId: String,
    val planningId: String
) : TrackingEvent {
    override val type: String = "planning_stream_start"
}
