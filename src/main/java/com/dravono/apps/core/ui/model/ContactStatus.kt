package com.dravono.apps.core.ui.model

import com.dravono.apps.core.data.db.room.entity.person.PersonStatusEntity

/** A person's presence as the lists show it. */
enum class ContactStatus {
    ONLINE, BUSY, OFFLINE;

    companion object {
        /** The presence of a status update; no update or an unknown status counts as offline. */
        @JvmStatic
        fun of(status: PersonStatusEntity?): ContactStatus = values().firstOrNull { it.name == status?.status } ?: OFFLINE
    }
}
