package com.dravono.apps.core.data

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.rx3.Rx3Apollo
import com.dravono.apps.android.coreapi.notifications.AnswerRequestMutation
import com.dravono.apps.android.coreapi.notifications.MarkAsSeenMutation
import com.dravono.apps.android.coreapi.notifications.NotificationsQuery
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The signed-in user's notifications from the core API: the activity feed with the pending
 * connection and meeting requests, their seen marks and the answers to requests. It keeps the
 * unseen count (activities and requests) that the main screen's tab badge shows.
 */
class NotificationRepository(private val apolloClient: ApolloClient) {
    /**
     * A PublishSubject: a subscriber only gets the ids of requests answered after it subscribed;
     * nothing is replayed.
     */
    private val obsoleteRequests = PublishSubject.create<String>()
    /**
     * It starts at 0, so the badge shows 0 until the first page is read. A new subscriber gets the
     * last count at once.
     */
    private val unseenCount = BehaviorSubject.createDefault(0)

    /** The page of activities after the cursor (the first for null), with the pending requests. */
    fun fetchPage(cursor: String?): Observable<NotificationsQuery.Data> {
        // A null cursor asks for the first page.
        val input = Core_CursorPaginationInput(after = Input.optional(cursor))
        return Rx3Apollo.from(apolloClient.query(NotificationsQuery(Input.optional(input))))
            .map { dataOf(it) }
            .doOnNext {
                // Every page read, whatever its cursor, overwrites the count with the sum of the
                // three totals. For example, 3 activities, 1 connection request and 2 meeting
                // requests give 6.
                unseenCount.onNext(it.activityUnseenCount.totalCount + it.connectionRequestUnseenCount.totalCount +
                        it.meetingRequestsUnseenCount.totalCount)
            }
    }

    /** Marks the activities or requests seen; the unseen count is read again afterwards. */
    fun markAsSeen(vararg ids: String): Completable =
        Rx3Apollo.from(apolloClient.mutate(MarkAsSeenMutation(ids.toList())))
            .map { dataOf(it) }
            .ignoreElements()
            .doOnComplete { refreshUnseenCount() }

    fun acceptRequest(requestId: String): Completable = answer(requestId, true)

    fun rejectRequest(requestId: String): Completable = answer(requestId, false)

    /** The ids of requests answered since (here or on another screen): they are no longer pending. */
    fun obsoleteRequests(): Observable<String> = obsoleteRequests

    /** The number of unseen activities and requests, as last read. */
    fun unseenCount(): Observable<Int> = unseenCount

    /** Reads the unseen count from the API (errors leave the last one). */
    fun refreshUnseenCount() {
        // The empty error handler keeps a failed read from reaching RxJava's global error handler,
        // and the count keeps its last value.
        fetchPage(null).subscribe({}, {})
    }

    /** Forgets what was read of the user's notifications (the session ended). */
    fun clear() {
        // Only the count holds state; obsoleteRequests replays nothing, so there is nothing else
        // to reset.
        unseenCount.onNext(0)
    }

    private fun answer(requestId: String, accept: Boolean): Completable =
        Rx3Apollo.from(apolloClient.mutate(AnswerRequestMutation(requestId, accept)))
            .map { dataOf(it) }
            .ignoreElements()
            .doOnComplete {
                // This is sent only after the server took the answer, and before the count is read
                // again.
                obsoleteRequests.onNext(requestId)
                refreshUnseenCount()
            }

    /**
     * Same rule as in MeetingRepository: errors fail the call only when data is null.
     */
    private fun <D> dataOf(response: Response<D>): D =
        response.data ?: throw ApolloException(response.errors?.firstOrNull()?.message ?: "No data")
}
