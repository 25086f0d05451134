/*
 * Records the field value chosen to filter one products view.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class ProductsViewFilterEvent(
    val eventId: String,
    val eventViewId: String,
    val fieldValueId: String
) : TrackingEvent {
    override val type: String = "products_view_filter"
}
