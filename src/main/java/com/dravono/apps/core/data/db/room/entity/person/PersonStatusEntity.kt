package com.dravono.apps.core.data.db.room.entity.person

/**
 * How the user relates to a person, as last stored: themselves, connected, or a request sent; and
 * when the user last got in touch with them (epoch milliseconds), when known.
 */
data class PersonStatusEntity(
    val personId: String,
    val isSelf: Boolean,
    val isConnected: Boolean,
    val hasSentRequest: Boolean,
    val contactedAt: Long? = null
)
