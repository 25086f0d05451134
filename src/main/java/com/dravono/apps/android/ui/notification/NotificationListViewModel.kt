/*
 * Backs a notifications screen that shows connection requests, meeting requests, a header for
 * activities and a paged list of activity notifications. Each fetched page sets the two request
 * groups and the unseen counters, and then buildItems rebuilds the whole list from those groups
 * plus the activity items. Accept and reject calls keep a request id in pendingRequestIds while
 * they run, and a delayed removal later drops the request from its group. Seen and rating changes
 * edit the current items in place and keep newItemCount in step, so the header text matches what
 * is shown.
 */
package com.dravono.apps.android.ui.notification

import android.content.res.Resources
import app.cache.nullIfEmpty
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.coreapi.notifications.NotificationsQuery
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.notification.activity.model.NotificationActivity
import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem
import com.dravono.apps.android.ui.notification.request.model.ConnectionRequestItem
import com.dravono.apps.android.ui.notification.request.model.MeetingRequestItem
import com.dravono.apps.android.ui.notification.request.model.Request
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.EventsMemoryCache
import com.dravono.apps.core.data.NotificationRepository
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.ui.base.list.PagedViewModel
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * Delay before an accepted or rejected request is removed from its group, long enough for its
 * final state to be seen.
 */
private const val REMOVE_ITEM_DELAY_MS = 2500L

class NotificationListViewModel(
    private val res: Resources,
    private val eventsMemoryCache: EventsMemoryCache,
    private val notificationRepository: NotificationRepository,
    private val notificationMapper: ActivityNotificationMapper,
    private val computationScheduler: Scheduler,
    private val mainScheduler: Scheduler
) : PagedViewModel<ListItem, ListState>() {

    private val initialState = ListState(emptyList())
    private val activitiesHeader = res.getString(R.string.notifications_header_activities)

    override fun getInitialState(): ListState = initialState

    /**
     * Set by every fetched page in nextPageObservable; null means the page gave no group, and
     * buildItems then leaves it out.
     */
    private var connectionRequests: RequestGroup? = null
    private var meetingRequests: RequestGroup? = null
    /**
     * Unseen activity total reported by the server, lowered locally as items turn seen; drives the
     * header's count text.
     */
    private var newItemCount: Int = 0
    /**
     * Sticky: once any loaded activity is unseen this stays true until onMarkAsSeen clears it.
     */
    private var hasUnseenActivities = false

    // Requests with an accept/reject call in flight; obsolete events for them are ignored
    private val pendingRequestIds = HashSet<String>()

    override fun onInit() {
        super.onInit()
        observeRatedSessions()
        observeObsoleteRequests()
    }

    /**
     * Only ids of loaded activity items are sent; request items are not part of this call.
     */
    fun markAllAsSeen() {
        val ids = currentState.items
            .filterIsInstance<ActivityNotificationItem>()
            .map { it.id }
            .toTypedArray()

        notificationRepository.markAsSeen(*ids)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = this::onMarkAsSeenError,
                onComplete = this::onMarkAsSeen
            )
    }

    fun markRequestAsSeen(requestId: String) {
        // Marks the request seen locally before the server call, so its group's unseen count drops
        // at once; a null state keeps the request's current state.
        updateRequestState(requestId = requestId, markSeen = true)
        notificationRepository.markAsSeen(requestId)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { Timber.e("Error marking request as seen: $requestId") },
                onComplete = { Timber.d("Marked request as seen: $requestId") }
            )
    }

    // Keep only distinct activity items and rebuild the grouped list around them
    override fun mergeItems(current: List<ListItem>, list: List<ListItem>) =
        super.mergeItems(current, list)
            .asSequence()
            .filterIsInstance<ActivityNotificationItem>()
            .distinctBy { it.id }
            .let {
                // The merge keeps the first copy of each activity id and drops loading and
                // placeholder items, then puts the request groups and header back in front.
                buildItems(it)
            }

    override fun loadNextPage() {
        // Only delegates while a further page exists; the loaded notifications stay as they are
        // once the last page is in.
        if (hasNext) {
            super.loadNextPage()
        }
    }

    /**
     * This path calls acceptRequest on the repository; on success the request shows as ACCEPTED
     * and is removed after the delay.
     */
    fun loadRequest(requestId: String) {
        updateRequestState(requestId, state = RequestState.LOADING)
        addDisposable(
            notificationRepository.acceptRequest(requestId)
                .subscribeOn(ioScheduler)
                .doOnSubscribe { pendingRequestIds.add(requestId) }
                .doFinally { pendingRequestIds.remove(requestId) }
                .subscribeBy(
                    onError = { onRequestActionError(it, requestId) },
                    onComplete = { acceptRequest(requestId) }
                )
        )
    }

    /**
     * This path calls rejectRequest on the repository; on success the request shows as REJECTED
     * and is removed after the delay.
     */
    fun refreshRequest(requestId: String) {
        updateRequestState(requestId, state = RequestState.LOADING)
        addDisposable(
            notificationRepository.rejectRequest(requestId)
                .subscribeOn(ioScheduler)
                .doOnSubscribe { pendingRequestIds.add(requestId) }
                .doFinally { pendingRequestIds.remove(requestId) }
                .subscribeBy(
                    onError = { onRequestActionError(it, requestId) },
                    onComplete = { rejectRequest(requestId) }
                )
        )
    }

    /**
     * Request groups are stored in doOnNext before map, so they are already current when
     * mergeItems calls buildItems for this page.
     */
    override fun nextPageObservable() = notificationRepository.fetchPage(nextCursor)
        .doOnNext { data ->
            connectionRequests = data.mapConnectionRequests()
            meetingRequests = data.mapMeetingRequests()
        }
        .map { data ->
            newItemCount = data.activityUnseenCount.totalCount
            val activities = data.activities
                .nodes
                .mapNotNull {
                    // A node with no activity fragment gives null == false, which is false, so it
                    // cannot set the flag.
                    if (!hasUnseenActivities) {
                        hasUnseenActivities = it.fragments.activity?.seen == false
                    }
                    // Nodes without an activity fragment are skipped by mapNotNull.
                    it.fragments.activity?.let(notificationMapper::mapActivity)?.let(::ActivityNotificationItem)
                }

            PageMapper.map<ListItem>(
                data.activities.pageInfo.fragments.pageInfoBis,
                activities,
                data.activities.totalCount
            )
        }

    /** Sends the stars given to a session; the rated session then comes back through ratedSessions. */
    fun rateSession(item: SessionRateItem, rating: Float) {
        // Only failures are handled here; the error is copied into the current state and the items
        // are left as they are.
        addDisposable(
            eventsRepository.rateSession(item.session.id, rating.toInt())
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribeBy(onError = { setState(currentState.copy(error = errorMapper.getErrorMessage(it))) })
        )
    }

    fun clearNotifications() {
        notificationRepository.clear()
    }

    override fun onLoadNextStart() {
        // minus removes only the first PlaceholderItem, so the reset list of two placeholders
        // keeps one.
        val list = currentState.items.minus(PlaceholderItem)
        setState(ListState(list))
    }

    override fun submitItems(items: List<ListItem>) {
        setState(ListState(items))
    }

    override fun onPageError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching new page!")

        val error = errorMapper.getErrorMessage(throwable)
        // Loading and placeholder rows are dropped and hasNext is kept, so the list can still try
        // the next page.
        val items = currentState.items
            .filter { it !is LoadingItem && it !is PlaceholderItem }

        setState(
            ListState(
                items = items,
                hasNext = hasNext,
                error = error
            )
        )
    }

    /**
     * One loading row and two placeholder rows stand in for content until the first page arrives.
     */
    override fun onReset() {
        setState(
            ListState(
                items = listOf(LoadingItem, PlaceholderItem, PlaceholderItem),
                hasNext = true
            )
        )
    }

    /**
     * List changes all go through setState with full rebuilt lists, so this override does nothing.
     */
    override fun notifyItemsInserted(oldCount: Int, newCount: Int) {
        // no op
    }

    /**
     * Fixed order: connection requests, meeting requests, activities header, then activities; null
     * groups are skipped.
     */
    private fun buildItems(items: Sequence<ActivityNotificationItem>): List<ListItem> {
        return sequenceOf<ListItem?>(
            connectionRequests,
            meetingRequests,
            createActivitiesHeaderItem()
        )
            .filterNotNull()
            .plus(items)
            .toList()
    }

    private fun createActivitiesHeaderItem(): NotificationHeaderItem {
        // Example: newItemCount 3 with an unseen activity loaded gives the header text followed by
        // a space and the plural for 3, plus the mark-all-read action; at 0 only the header text
        // is shown, with no action.
        val newItemsInfo = when {
            newItemCount > 0 && hasUnseenActivities -> {
                " " + res.getQuantityString(
                    R.plurals.notification_new_items, newItemCount, newItemCount
                ) to res.getString(R.string.notification_mark_all_read)
            }
            newItemCount > 0 && !hasUnseenActivities -> {
                " " + res.getQuantityString(
                    R.plurals.notification_new_items,
                    newItemCount,
                    newItemCount
                ) to null
            }
            else -> "" to null
        }
        return NotificationHeaderItem(
            "activities",
            "$activitiesHeader${newItemsInfo.first}",
            newItemsInfo.second
        )
    }

    /**
     * When nullIfEmpty gives no list, the group is null; otherwise it carries the server's total
     * and unseen counts, not the size of the mapped list.
     */
    private fun NotificationsQuery.Data.mapConnectionRequests() =
            connectionRequests
                .nodes
                .mapNotNull { it.fragments.connectionRequest }
                .map { ConnectionRequestItem.from(it) as Request }
                .nullIfEmpty()
                ?.let {
                    RequestGroup(
                        "connection_requests",
                        res.getString(R.string.notifications_header_connection_requests),
                        it,
                        connectionRequests.totalCount,
                        connectionRequestUnseenCount.totalCount
                    )
                }

    /**
     * Meeting items are built with eventsMemoryCache; null handling is the same as for connection
     * requests.
     */
    private fun NotificationsQuery.Data.mapMeetingRequests(): RequestGroup? {
        return meetingRequests
            .nodes
            .mapNotNull { it.fragments.meetingRequest }
            .map { MeetingRequestItem.from(it, eventsMemoryCache) as Request }
            .nullIfEmpty()
            ?.let {
                RequestGroup(
                    "meeting_requests",
                    res.getString(R.string.notifications_header_meeting_requests),
                    it,
                    meetingRequests.totalCount,
                    meetingRequestsUnseenCount.totalCount
                )
            }
    }

    /**
     * Brings in sessions rated from this screen or elsewhere, so their rating items can be
     * updated.
     */
    private fun observeRatedSessions() {
        addDisposable(
            eventsRepository.ratedSessions()
                .subscribeOn(ioScheduler)
                .subscribeBy(onNext = this::onSessionUpdated)
        )
    }

    private fun onSessionUpdated(session: ProgramBasicInfo) {
        // Sessions without an evaluation change nothing; every loaded rating item for the same
        // session id gets the new grade and comment.
        session.evaluation?.let { eval ->
            currentState.items
                .asSequence()
                .filterIsInstance<ActivityNotificationItem>()
                .map { it.activity }
                .filterIsInstance(SessionRateItem::class.java)
                .filter { it.session.id == session.id }
                .map { it.copy(grade = eval.grade.toFloat(), comment = eval.comment) }
                .toList()
                .let { updateActivities(*it.toTypedArray()) }
        }
    }

    /**
     * Events for requests with an accept or reject call in flight are filtered out, so that call's
     * own outcome decides what the list shows.
     */
    private fun observeObsoleteRequests() {
        addDisposable(
            notificationRepository.obsoleteRequests()
                .subscribeOn(ioScheduler)
                .filter { !pendingRequestIds.contains(it) }
                .subscribeBy(onNext = this::onObsoleteRequest)
        )
    }

    private fun onObsoleteRequest(requestId: String) {
        val activities = currentState.items
            .asSequence()
            .filterIsInstance<ActivityNotificationItem>()

        // The request is removed from whichever group holds it; the activity items are rebuilt
        // unchanged.
        connectionRequests = connectionRequests?.removeRequest(requestId)
        meetingRequests = meetingRequests?.removeRequest(requestId)

        setState(ListState(buildItems(activities)))
    }

    fun onActivityClicked(activity: NotificationActivity) {
        // Already seen activities return early, which avoids a second decrement of newItemCount
        // and a repeated server call.
        if (activity.seen) return

        val seen = activity.withSeen(true)
        updateActivities(seen)
        markActivityAsSeen(seen)
    }

    private fun markActivityAsSeen(activity: NotificationActivity) {
        notificationRepository.markAsSeen(activity.id)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { Timber.e(it, "Error marking notification as seen: $activity") },
                onComplete = { Timber.d("Notification marked as seen: $activity") }
            )
    }

    /**
     * Returns true only if at least one given activity matched a loaded id; an empty or unmatched
     * set leaves state untouched.
     */
    private fun updateActivities(vararg activities: NotificationActivity, requestId: String? = null): Boolean {
        if (activities.isEmpty()) {
            return false
        }

        val currentActivities = currentState.items
            .filterIsInstance<ActivityNotificationItem>()
            .map { it.activity }
            .toMutableList()

        val changed = activities.fold(false) { anyChanged, activity ->
            val index = currentActivities.indexOfFirst { it.id == activity.id }
            if (index >= 0) {
                // Only an unseen to seen change lowers the count, e.g. newItemCount 5 with one
                // such match becomes 4; other replacements keep it.
                if (!currentActivities[index].seen && activity.seen) {
                    newItemCount -= 1
                }
                currentActivities[index] = activity
                true
            } else anyChanged
        }

        return if (changed) {
            setState(ListState(
                items = buildItems(currentActivities.asSequence().map { ActivityNotificationItem(it) }),
                hasNext = hasNext,
                error = requestId
            ))
            true
        } else {
            false
        }
    }

    private fun onMarkAsSeen() {
        Timber.d("All notifications marked as seen!")
        val seenItems = currentState.items
            .filterIsInstance<ActivityNotificationItem>()
            .map { it.withSeen(true) }
            .asSequence()
        // Cleared before rebuilding so the header built from these items drops the "mark all read"
        // action; the count drops by the activities that were unseen.
        hasUnseenActivities = false
        // Example: newItemCount 7 with 3 loaded unseen activities becomes 4, and the header then
        // shows 4 without the mark-all-read action.
        newItemCount -= currentState.items.count { it is ActivityNotificationItem && !it.activity.seen }
        setState(currentState.copy(items = buildItems(seenItems)))
    }

    private fun onMarkAsSeenError(error: Throwable) {
        Timber.e(error, "Error marking notifications as seen!")
        setState(
            currentState.copy(
                error = errorMapper.getErrorMessage(error)
            )
        )
    }

    private fun acceptRequest(requestId: String) {
        updateRequestState(requestId, RequestState.ACCEPTED)
        scheduleRequestRemoval(requestId)
    }

    private fun rejectRequest(requestId: String) {
        updateRequestState(requestId, RequestState.REJECTED)
        scheduleRequestRemoval(requestId)
    }

    /**
     * The request goes back to IDLE so it can be acted on again; it is marked seen and the error
     * message goes into the state.
     */
    private fun onRequestActionError(error: Throwable, requestId: String) {
        Timber.e("Error accepting/rejecting requestId: $requestId")
        updateRequestState(
            requestId = requestId,
            state = RequestState.IDLE,
            markSeen = true,
            error = errorMapper.getErrorMessage(error)
        )
    }

    /**
     * Runs on computationScheduler after REMOVE_ITEM_DELAY_MS and reuses the obsolete-request path
     * to drop the item.
     */
    private fun scheduleRequestRemoval(requestId: String) {
        executeDelayed(
            delay = REMOVE_ITEM_DELAY_MS,
            scheduler = computationScheduler
        ) {
            onObsoleteRequest(requestId)
        }
    }

    /* MODIFY ITEM STATE */

    private fun updateRequestState(
        requestId: String,
        state: RequestState? = null,
        markSeen: Boolean = true,
        error: String? = null
    ) {
        // Loaded activities are kept as they are; only the request groups change.
        val activities = currentState.items
            .asSequence()
            .filterIsInstance<ActivityNotificationItem>()

        connectionRequests = connectionRequests?.update(requestId, state, markSeen)
        meetingRequests = meetingRequests?.update(requestId, state, markSeen)

        setState(
            ListState(
                items = buildItems(activities),
                error = error
            )
        )
    }

    /**
     * Returns the same group when the id is not in it, so calling this on both groups only changes
     * the one holding the request.
     */
    fun RequestGroup.update(
        id: String,
        state: RequestState?,
        markSeen: Boolean
    ): RequestGroup {
        val index = items.indexOfFirst { it.id == id }
        if (index >= 0) {
            val old = items[index]
            val new = old.withState(state ?: old.requestState, markSeen)
            // Example: unseenCount 2 with an unseen request and markSeen true becomes 1; an
            // already seen request, or markSeen false, keeps 2.
            val unseenCount = unseenCount + if (old.seen || !markSeen) 0 else -1
            return copy(
                items = LoadingItemsFactory.replaceAt(items, index, new),
                unseenCount = unseenCount
            )
        }

        return this
    }
}
