package com.dravono.apps.tracking.event

/**
 * An analytics event: its payload is the data class itself, [type] is the event's name.
 */
interface TrackingEvent {
    /**
     * Each event class states its own name here.
     */
    val type: String
}
