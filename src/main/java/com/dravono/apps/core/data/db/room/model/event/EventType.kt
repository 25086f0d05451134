package com.dravono.apps.core.data.db.room.model.event

import com.dravono.apps.android.coreapi.type.Core_EventTypeEnum

/**
 * How an event takes place: on site, online or both.
 */
enum class EventType {
    PHYSICAL,
    VIRTUAL,
    HYBRID;

    companion object {
        /**
         * A type this app does not know yet is taken as PHYSICAL.
         */
        fun from(type: Core_EventTypeEnum): EventType = when (type) {
            Core_EventTypeEnum.VIRTUAL -> VIRTUAL
            Core_EventTypeEnum.HYBRID -> HYBRID
            else -> PHYSICAL
        }
    }
}
