/*
 * Holds an event's identity, type, timezone, visible tabs and the current user's flags, built by
 * companion factories from either a full query result or a basic-info fragment. Both factories map
 * the same fields the same way. They take tabs from the first view that carries them and treat a
 * missing user status as neither admin nor attending. isDeviceTimezone combines the event type
 * with a display toggle that the factories leave at its default.
 */
package com.dravono.apps.core.data.db.room.model.event

import androidx.annotation.Keep
import com.dravono.apps.android.coreapi.EventQuery
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import java.io.Serializable

@Keep
data class Event(
    val id: String,
    val title: String,
    val type: EventType,
    val timezone: String?,
    val tabs: List<MyVisitTabType>,
    val isAdmin: Boolean,
    val isAttending: Boolean,
    val canRegister: Boolean,
    val registrationUrl: String?,
    val toggledTimezoneDisplay: Boolean = false,
    val isDefaultSetting: Boolean = true
) : Serializable {

    // whether times are shown in the device timezone
    fun isDeviceTimezone() = when (type) {
        // Virtual events default to device time, and the toggle switches them to the event zone;
        // physical and hybrid events work the other way round, so a PHYSICAL event with the toggle
        // on returns true.
        EventType.VIRTUAL -> !toggledTimezoneDisplay
        EventType.PHYSICAL, EventType.HYBRID -> toggledTimezoneDisplay
    }

    companion object {
        fun fromQuery(data: EventQuery.Data): Event {
            // Only the first view with a myVisitEventView contributes tabs. Values that
            // MyVisitTabType.from cannot map are dropped, and no such view gives an empty list.
            val tabs = data.core_event.contents.views
                .mapNotNull { view -> view.fragments.myVisitEventView?.tabs }
                .firstOrNull()
                ?.mapNotNull { MyVisitTabType.from(it) }
                .orEmpty()

            // toggledTimezoneDisplay and isDefaultSetting are not passed, so they start at false
            // and true.
            return Event(
                id = data.core_event.id,
                title = data.core_event.title,
                type = EventType.from(data.core_event.type),
                timezone = data.core_event.timezone,
                tabs = tabs,
                isAdmin = data.core_event.userStatus?.isAdmin ?: false,
                isAttending = data.core_event.userStatus?.isAttending ?: false,
                canRegister = data.core_event.canRegister,
                registrationUrl = data.core_event.ticketUrl
            )
        }

        /**
         * Uses the same mapping as fromQuery, reading from the basic-info fragment instead of the
         * full query data.
         */
        fun fromBasicInfo(info: EventBasicInfo): Event {
            val userStatus = info.userStatus
            val tabs = info.contents.views
                .mapNotNull { view -> view.fragments.myVisitEventView?.tabs}
                .firstOrNull()
                ?.mapNotNull { MyVisitTabType.from(it) }
                .orEmpty()

            return Event(
                id = info.id,
                title = info.title,
                type = EventType.from(info.type),
                timezone = info.timezone,
                tabs = tabs,
                isAdmin = userStatus?.isAdmin ?: false,
                isAttending = userStatus?.isAttending ?: false,
                canRegister = info.canRegister,
                registrationUrl = info.ticketUrl
            )
        }
    }
}
