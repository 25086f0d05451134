package com.dravono.apps.core.data.db.room.model.event

/**
 * A tab of an event's "my visit" view, as the API names it in the view's tabs.
 */
enum class MyVisitTabType {
    SCHEDULE,
    EXHIBITORS,
    PRODUCTS,
    CONNECTIONS;

    companion object {
        /** Null for a tab this app does not know. */
        fun from(value: String): MyVisitTabType? = values().firstOrNull { it.name == value }
    }
}
