package com.dravono.apps.core.data.db.room.model.event

/**
 * A tab of the event's "my visit" view, as the API names it.
 */
enum class MyVisitTabType {
    SCHEDULE,
    EXHIBITORS,
    PRODUCTS,
    CONNECTIONS;

    companion object {
        /** The tab of that name, or null for a name this app does not know. */
        fun from(value: String): MyVisitTabType? = values().firstOrNull { it.name == value }
    }
}
