/*
 * Records a user being shown, though its type string reads person_show.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class UserShowEvent(
    val eventId: String,
    val userId: String,
) : TrackingEvent {
    override val type: String = "person_show"
}
