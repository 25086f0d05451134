/*
 * Tracking record with event, exhibitor and information IDs, differing from the open record only
 * in type.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class ExhibitorAdvertisementShowEvent(
    val eventId: String,
    val exhibitorId: String,
    val informationId: String
) : TrackingEvent {
    override val type = "exhibitor_information_show"
}
