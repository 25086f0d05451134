/*
 * Records that one product of an event was shown.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class ProductShowEvent(
    val eventId: String,
    val productId: String,
) : TrackingEvent {
    override val type: String = "product_show"
}
