/*
 * Immutable tracking record pairing event and information IDs with a trigger, under one constant
 * type.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class AdvertisementOpenEvent(
    val eventId: String,
    val informationId: String,
    val trigger: String
) : TrackingEvent {
    override val type = "event_information_open"
}
