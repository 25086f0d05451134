/*
 * Tracking record of event and information IDs, an end trigger and a duration stored as text.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class AdvertisementShowEvent(
    val eventId: String,
    val informationId: String,
    val endTrigger: String,
    val duration: String
) : TrackingEvent {
    override val type = "event_interstitial_information_show"
}
