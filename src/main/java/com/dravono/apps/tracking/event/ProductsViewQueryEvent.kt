/*
 * Tracks a search query entered in one products view of an event.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class ProductsViewQueryEvent(
    val eventId: String,
    val eventViewId: String,
    val query: String
) : TrackingEvent {
    override val type: String = "products_view_search"
}
