/*
 * Tracking record naming an event and a document, under a constant type.
 */
package com.dravono.apps.tracking.event

import androidx.annotation.Keep

@Keep
data class DocumentOpenEvent(
    val eventId: String,
    val documentId: String
) : TrackingEvent {
    override val type = "document_open"
}
