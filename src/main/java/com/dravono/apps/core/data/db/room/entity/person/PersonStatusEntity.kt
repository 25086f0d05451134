package com.dravono.apps.core.data.db.room.entity.person

/** When the user last got in touch with a person (epoch milliseconds). */
data class PersonStatusEntity(val contactedAt: Long)
