package com.dravono.apps.core.data.db.room.model.event

/**
 * The tabs of an event's "my visit" view, as the server names them.
 */
enum class MyVisitTabType {
    SCHEDULE, EXHIBITORS, PRODUCTS, CONNECTIONS;

    companion object {
        /** The tab of this server name, or null for a name the app does not know. */
        fun from(value: String): MyVisitTabType? = values().firstOrNull { it.name == value }
    }
}
