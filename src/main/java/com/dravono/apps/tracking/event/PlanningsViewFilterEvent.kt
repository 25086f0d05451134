/*
 * Records the field value chosen to filter one plannings view.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class PlanningsViewFilterEvent(
    val eventId: String,
    val eventViewId: String,
    val fieldValueId: String
) : TrackingEvent {
    override val type: String = "plannings_view_filter"
}
