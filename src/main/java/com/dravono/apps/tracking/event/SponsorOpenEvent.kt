/*
 * Records that one sponsor of an event was opened.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class SponsorOpenEvent(
    val eventId: String,
    val sponsorId: String
) : TrackingEvent {
    override val type: String = "sponsor_open"
}
