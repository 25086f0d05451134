/*
 * Models the requests the notifications tab lists and maps the API's connection and meeting
 * request fragments into them. Both mappers start a request as IDLE and treat a missing seen flag
 * as unseen. They take the requester from the event person info when present and otherwise from
 * the user info. Answering a request replaces it through withState instead of changing it, since
 * both item types are immutable data classes.
 */
package com.dravono.apps.android.ui.notification.request.model

import com.dravono.apps.android.coreapi.fragment.ConnectionRequest
import com.dravono.apps.android.coreapi.fragment.MeetingRequest
import com.dravono.apps.core.data.EventsMemoryCache
import com.dravono.apps.core.data.db.room.model.event.Event
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.utils.ModelMapper
import org.threeten.bp.ZonedDateTime
import shared.common.util.date.parser.DateParser

/** Where an answer to a request stands: none yet, sent, accepted or rejected. */
enum class RequestState { IDLE, LOADING, ACCEPTED, REJECTED }

/** A pending request the user can accept or reject. */
interface Request {
    val id: String
    val seen: Boolean
    val requestState: RequestState
    val user: ChatRoomModel?
    val message: String?

    fun withState(state: RequestState, markSeen: Boolean): Request
}

data class ConnectionRequestItem(
    override val id: String,
    override val seen: Boolean,
    override val requestState: RequestState,
    override val user: ChatRoomModel?,
    override val message: String?,
    val date: ZonedDateTime?
) : Request {
    /**
     * seen can only turn on. With markSeen false the current value is kept, so an already seen
     * request stays seen, and an unseen one becomes seen only when markSeen is true.
     */
    override fun withState(state: RequestState, markSeen: Boolean) = copy(requestState = state, seen = seen || markSeen)

    companion object {
        // The date is parsed only when the request has one; otherwise it stays null.
        fun from(request: ConnectionRequest) = ConnectionRequestItem(
            request.id, request.seen ?: false, RequestState.IDLE,
            request.eventPerson?.fragments?.basicEventPersonInfo?.let { ModelMapper.mapEventPerson(it) }
                ?: request.user?.fragments?.basicUserInfo?.let { ModelMapper.mapUser(it) },
            request.message, request.date?.let { DateParser.parse(it) }
        )
    }
}

/** A meeting request: who asks, when and where the meeting would be, in which event. */
data class MeetingRequestItem(
    override val id: String,
    override val seen: Boolean,
    override val requestState: RequestState,
    override val user: ChatRoomModel?,
    override val message: String?,
    val beginsAt: ZonedDateTime?,
    val endsAt: ZonedDateTime?,
    val placeName: String?,
    val exhibitorName: String?,
    val event: Event?
) : Request {
    override fun withState(state: RequestState, markSeen: Boolean) = copy(requestState = state, seen = seen || markSeen)

    companion object {
        // Without a meeting, the times, place, exhibitor and event are all null. The place joins
        // its group and name with " • " and drops whichever is null: group "Hall A" and name
        // "Table 4" give "Hall A • Table 4", a name alone gives "Table 4", and both null give an
        // empty string. The event comes from the memory cache by id, or is built from the basic
        // info when the cache has none.
        fun from(request: MeetingRequest, eventsMemoryCache: EventsMemoryCache): MeetingRequestItem {
            val meeting = request.meeting
            val eventInfo = meeting?.event?.fragments?.eventBasicInfo
            return MeetingRequestItem(
                request.id, request.seen ?: false, RequestState.IDLE,
                request.eventPerson?.fragments?.basicEventPersonInfo?.let { ModelMapper.mapEventPerson(it) }
                    ?: request.user?.fragments?.basicUserInfo?.let { ModelMapper.mapUser(it) },
                request.message,
                meeting?.beginsAt?.let { DateParser.parse(it) },
                meeting?.endsAt?.let { DateParser.parse(it) },
                meeting?.place?.let { listOfNotNull(it.group, it.name).joinToString(" • ") },
                meeting?.exhibitor?.name,
                eventInfo?.let { eventsMemoryCache.getEvent(it.id) ?: Event.fromBasicInfo(it) }
            )
        }
    }
}
