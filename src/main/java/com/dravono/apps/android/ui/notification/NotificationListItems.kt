package com.dravono.apps.android.ui.notification

import com.dravono.apps.android.ui.notification.activity.model.NotificationActivity
import com.dravono.apps.android.ui.notification.request.model.Request
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.list.PagedState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import java.util.concurrent.TimeUnit

/** A row of the notifications tab. */
sealed class ListItem

/**
 * One page of rows. hasNext says whether more pages follow, and isRefreshing is always false.
 */
data class ListState(
    private val items: List<ListItem>,
    val hasNext: Boolean = false,
    val error: String? = null
) : PagedState<ListItem> {
    override fun getItems(): List<ListItem> = items

    override fun isRefreshing(): Boolean = false

    override fun getErrorMessage(): String? = error
}

data class ActivityNotificationItem(val activity: NotificationActivity) : ListItem() {
    val id: String get() = activity.id

    fun withSeen(seen: Boolean) = ActivityNotificationItem(activity.withSeen(seen))
}

object LoadingItem : ListItem()

object PlaceholderItem : ListItem()

/** A section header with an optional action (e.g. "mark all read"). */
data class NotificationHeaderItem(val id: String, val title: String, val action: String?) : ListItem()

/** The pending requests of one kind, with how many there are in all and how many are unseen. */
data class RequestGroup(
    val id: String,
    val title: String,
    val items: List<Request>,
    val totalCount: Int,
    val unseenCount: Int
) : ListItem() {
    /**
     * Drops one request. An unknown id returns the group unchanged, and removing the last request
     * returns null so the group goes away. For example, 3 total with 1 unseen, minus the unseen
     * one, gives 2 total and 0 unseen.
     */
    fun removeRequest(requestId: String): RequestGroup? {
        val request = items.firstOrNull { it.id == requestId } ?: return this
        val left = items - request
        return if (left.isEmpty()) null
        else copy(items = left, totalCount = totalCount - 1, unseenCount = unseenCount - if (request.seen) 0 else 1)
    }
}

/** Runs the action on the main scheduler once the delay has passed on the given scheduler. */
internal fun BaseViewModel<*>.executeDelayed(delay: Long, scheduler: Scheduler, action: () -> Unit) {
    // Added to the view model's disposables so the pending timer is disposed together with them.
    addDisposable(
        Completable.timer(delay, TimeUnit.MILLISECONDS, scheduler)
            .observeOn(mainScheduler)
            .subscribe { action() }
    )
}
