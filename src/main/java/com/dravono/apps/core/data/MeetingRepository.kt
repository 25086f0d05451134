package com.dravono.apps.core.data

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.apollographql.apollo.rx3.Rx3Apollo
import com.dravono.apps.android.coreapi.meetings.AnswerMeetingMutation
import com.dravono.apps.android.coreapi.meetings.BookMeetingMutation
import com.dravono.apps.android.coreapi.meetings.MeetingSlotsQuery
import com.dravono.apps.android.coreapi.meetings.MyScheduleQuery
import com.dravono.apps.android.ui.meet.Place
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.core.data.db.room.model.event.Event
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import shared.common.util.date.parser.DateParser

/**
 * The user's meetings at events from the core API: the schedule of My Visit (bookmarked sessions
 * and meetings), the answers to meetings, and booking one in a free slot of a person or an exhibitor.
 */
class MeetingRepository(private val apolloClient: ApolloClient) {

    /** The user's schedule at the event, read from the network each time. */
    fun mySchedule(eventId: String): Observable<MyScheduleQuery.Data> =
        Rx3Apollo.from(apolloClient.query(MyScheduleQuery(eventId)).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
            .map { dataOf(it) }

    /** ACCEPT, DECLINE or CANCEL the meeting. */
    fun answerMeeting(meetingId: String, answer: String): Completable =
        Rx3Apollo.from(apolloClient.mutate(AnswerMeetingMutation(meetingId, answer)))
            .map { dataOf(it) }
            .ignoreElements()

    /** The free slots of the person (userId) or the exhibitor at the event, with the places left in each. */
    fun meetingSlots(userId: String?, exhibitorId: String?, eventId: String): Observable<List<Slot>> =
        Rx3Apollo.from(apolloClient.query(MeetingSlotsQuery(userId, exhibitorId, eventId)).responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
            .map { response ->
                dataOf(response).slots.map { slot ->
                    Slot(
                        Event.fromBasicInfo(slot.event), slot.id, DateParser.parse(slot.beginsAt), DateParser.parse(slot.endsAt),
                        slot.places.map { Place(it.id, it.name, it.group, it.remainingPlaces ?: 0) }
                    )
                }
            }

    /** Books the slot of the person (userId) or the exhibitor at the place, with the note. */
    fun bookMeeting(userId: String?, exhibitorId: String?, slotId: String, placeId: String, note: String?): Completable =
        Rx3Apollo.from(apolloClient.mutate(BookMeetingMutation(userId, exhibitorId, slotId, placeId, note)))
            .map { dataOf(it) }
            .ignoreElements()

    /**
     * The GraphQL errors only fail the call when no data came back; partial data that arrives with
     * errors is passed on. With no data, the first error's message (or "No data" if there is none)
     * becomes the ApolloException.
     */
    private fun <D> dataOf(response: Response<D>): D =
        response.data ?: throw ApolloException(response.errors?.firstOrNull()?.message ?: "No data")
}
