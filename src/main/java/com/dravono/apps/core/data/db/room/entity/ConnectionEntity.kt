package com.dravono.apps.core.data.db.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A qualification of a connection (rating, note, tags) kept on the device until it is sent. */
@Entity(tableName = "connections")
data class ConnectionEntity(
    @PrimaryKey val id: String,
    val rating: Double?,
    val note: String?,
    val tags: List<String>?
)
