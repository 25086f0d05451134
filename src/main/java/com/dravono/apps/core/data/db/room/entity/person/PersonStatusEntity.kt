package com.dravono.apps.core.data.db.room.entity.person

/** A person's presence as the chat reports it (e.g. ONLINE, OFFLINE). */
data class PersonStatusEntity(val personId: String, val status: String)
