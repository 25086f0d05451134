/*
 * Turns the notifications tab's ListItem rows into views, choosing a view type per row and, for
 * activities, per activity subclass. The request group and header rows are bound by inner holders
 * that reach the adapter's callbacks directly. Activity rows are created with the same callbacks
 * object, which works because Callbacks extends ActivityCallbacks. Activity and loading rows
 * receive the adapter's coloring when bound. onBindViewHolder casts each holder by the row's
 * class, so it depends on getItemViewType and onCreateViewHolder agreeing on the mapping.
 */
package com.dravono.apps.android.ui.notification

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.notification.activity.model.ActivityItem
import com.dravono.apps.android.ui.notification.activity.model.ConnectionActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomActivityItem
import com.dravono.apps.android.ui.notification.activity.model.MeetingActivityItem
import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem
import com.dravono.apps.android.ui.notification.activity.model.SessionReminderActivityItem
import com.dravono.apps.android.ui.notification.activity.viewholder.BaseActivityViewHolder
import com.dravono.apps.android.ui.notification.activity.viewholder.MeetingActivityViewHolder
import com.dravono.apps.android.ui.notification.activity.viewholder.SessionRateViewHolder
import com.dravono.apps.android.ui.notification.activity.viewholder.SessionReminderViewHolder
import com.dravono.apps.android.ui.notification.request.model.Request
import com.dravono.apps.android.ui.notification.request.model.RequestState
import com.dravono.apps.core.ui.base.recycler.LoadingViewHolder
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.utils.ViewUtils

/**
 * View type ids, which only need to be distinct. Session reminders, session rates and meetings get
 * their own holders; all other activities share TYPE_ACTIVITY.
 */
private const val TYPE_REQUESTS = 0
private const val TYPE_HEADER = 1
private const val TYPE_LOADING = 2
private const val TYPE_ACTIVITY = 3
private const val TYPE_SESSION_REMINDER = 4
private const val TYPE_SESSION_RATE = 5
private const val TYPE_MEETING = 6

/**
 * The notifications tab's rows: the request groups, the activities header, the activities (one
 * holder per kind) and the loading rows.
 */
class NotificationListAdapter(private val callbacks: Callbacks) : RecyclerAdapter<ListItem, RecyclerView.ViewHolder>() {

    /**
     * Extending ActivityCallbacks lets one callbacks object serve the request and header rows here
     * and every activity holder as well.
     */
    interface Callbacks : BaseActivityViewHolder.ActivityCallbacks {
        fun onAcceptClicked(request: Request)
        fun onRejectClicked(request: Request)
        fun onRequestClicked(request: Request)
        fun onHeaderActionClicked(header: NotificationHeaderItem)
    }

    /**
     * Loading and placeholder rows share one view type and holder. For activities the subclass
     * decides: a ConnectionActivityItem or any CustomActivityItem matches none of the three listed
     * classes, so it falls to TYPE_ACTIVITY.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is RequestGroup -> TYPE_REQUESTS
        is NotificationHeaderItem -> TYPE_HEADER
        is LoadingItem, is PlaceholderItem -> TYPE_LOADING
        is ActivityNotificationItem -> when (item.activity) {
            is SessionReminderActivityItem -> TYPE_SESSION_REMINDER
            is SessionRateItem -> TYPE_SESSION_RATE
            is MeetingActivityItem -> TYPE_MEETING
            else -> TYPE_ACTIVITY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_REQUESTS -> RequestGroupViewHolder(ViewUtils.inflate(parent, R.layout.item_notif_request_group, false))
        TYPE_HEADER -> HeaderViewHolder(ViewUtils.inflate(parent, R.layout.item_notif_header, false))
        TYPE_LOADING -> LoadingViewHolder(ViewUtils.inflate(parent, R.layout.item_notif_loading, false))
        TYPE_SESSION_REMINDER -> SessionReminderViewHolder.FACTORY.create(parent, callbacks)
        TYPE_SESSION_RATE -> SessionRateViewHolder.FACTORY.create(parent, callbacks)
        TYPE_MEETING -> MeetingActivityViewHolder.FACTORY.create(parent, callbacks)
        else -> ActivityViewHolder(ViewUtils.inflate(parent, R.layout.item_notif_activity, false), callbacks)
    }

    /**
     * The cast to BaseActivityViewHolder<ActivityItem> is unchecked because the type argument is
     * erased at run time. item.activity is typed only as NotificationActivity, which is why it is
     * cast a second time. The else branch covers LoadingItem and PlaceholderItem.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is RequestGroup -> (holder as RequestGroupViewHolder).bind(item)
            is NotificationHeaderItem -> (holder as HeaderViewHolder).bind(item)
            is ActivityNotificationItem ->
                (holder as BaseActivityViewHolder<ActivityItem>).bind(item.activity as ActivityItem, coloring)
            else -> (holder as LoadingViewHolder).bind(coloring)
        }
    }

    /** Connection and custom activities: the custom ones carry their own texts. */
    private class ActivityViewHolder(view: View, callbacks: BaseActivityViewHolder.ActivityCallbacks) :
        BaseActivityViewHolder<ActivityItem>(view, callbacks) {

        /**
         * Custom activities carry their own title, and CustomActivityItem reports 0 for its
         * resource ids, so these take this branch instead of the base resource lookup.
         */
        override fun getHeader(activity: ActivityItem): String =
            if (activity is CustomActivityItem) activity.title else super.getHeader(activity)

        /**
         * A connection's details resource is formatted with the user's name as its argument. A
         * custom activity with no message shows an empty text.
         */
        override fun getDetails(activity: ActivityItem): String = when (activity) {
            is CustomActivityItem -> activity.message.orEmpty()
            is ConnectionActivityItem -> itemView.context.getString(activity.detailsRes, activity.user.name)
            else -> super.getDetails(activity)
        }
    }

    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.requireViewById(R.id.headerTitle)
        private val action: TextView = view.requireViewById(R.id.headerAction)

        fun bind(item: NotificationHeaderItem) {
            title.text = item.title
            action.text = item.action
            // A header without an action hides the action view entirely rather than showing it
            // empty.
            action.visibility = if (item.action == null) View.GONE else View.VISIBLE
            action.setOnClickListener { callbacks.onHeaderActionClicked(item) }
        }
    }

    /** A request group: its title with the unseen count, then one row per request. */
    private inner class RequestGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.requireViewById(R.id.headerTitle)
        private val rows: LinearLayout = view.requireViewById(R.id.requests)

        /**
         * Request rows are not recycled: each bind clears the container and inflates a fresh row
         * per request, so a group of n requests costs n inflations on every bind.
         */
        fun bind(group: RequestGroup) {
            val context = itemView.context
            // The plural resource takes the count twice, once to pick the quantity form and once
            // as its format argument. With unseenCount 3 the title becomes the group title, a
            // space, and that resource's text for 3. With no unseen requests the title is left
            // bare.
            title.text = if (group.unseenCount > 0) {
                group.title + " " + context.resources.getQuantityString(R.plurals.notification_new_items, group.unseenCount, group.unseenCount)
            } else group.title
            rows.removeAllViews()
            for (request in group.items) {
                val row = ViewUtils.inflate(rows, R.layout.item_notif_request, false)
                row.requireViewById<TextView>(R.id.requestName).text = request.user?.name
                row.requireViewById<TextView>(R.id.requestMessage).text = request.message
                // INVISIBLE rather than GONE keeps the mark's space, so seen and unseen rows line
                // up.
                row.requireViewById<View>(R.id.unseenMark).visibility = if (request.seen) View.INVISIBLE else View.VISIBLE
                val accept = row.requireViewById<Button>(R.id.acceptButton)
                val reject = row.requireViewById<Button>(R.id.rejectButton)
                val state = row.requireViewById<TextView>(R.id.requestState)
                // An IDLE request shows accept and reject. Any other state hides both and shows a
                // state text instead: ACCEPTED and REJECTED have their own strings, and LOADING
                // falls to the sending one.
                val idle = request.requestState == RequestState.IDLE
                accept.visibility = if (idle) View.VISIBLE else View.GONE
                reject.visibility = if (idle) View.VISIBLE else View.GONE
                state.visibility = if (idle) View.GONE else View.VISIBLE
                state.setText(when (request.requestState) {
                    RequestState.ACCEPTED -> R.string.notification_request_accepted
                    RequestState.REJECTED -> R.string.notification_request_rejected
                    else -> R.string.notification_request_sending
                })
                // Each listener captures this row's request, so a tap reports the request that was
                // bound, not one looked up later by position.
                accept.setOnClickListener { callbacks.onAcceptClicked(request) }
                reject.setOnClickListener { callbacks.onRejectClicked(request) }
                row.setOnClickListener { callbacks.onRequestClicked(request) }
                rows.addView(row)
            }
        }
    }
}
