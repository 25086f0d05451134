/*
 * Tracking record tying event, event view and field value IDs to a filter type.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class ExhibitorsViewFilterEvent(
    val eventId: String,
    val eventViewId: String,
    val fieldValueId: String
) : TrackingEvent {
    override val type = "exhibitors_view_filter"
}
