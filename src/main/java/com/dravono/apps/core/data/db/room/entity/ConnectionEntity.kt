package com.dravono.apps.core.data.db.room.entity

/** A qualification of a connection (rating, note, tags) kept on the device until it is sent. */
data class ConnectionEntity(
    val id: String,
    val rating: Double?,
    val note: String?,
    val tags: List<String>?
)
