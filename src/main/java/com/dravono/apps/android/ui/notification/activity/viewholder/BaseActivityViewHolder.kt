package com.dravono.apps.android.ui.notification.activity.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.notification.activity.model.ActivityItem
import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem
import com.dravono.apps.core.ui.utils.date.DateFormatter
import org.threeten.bp.ZonedDateTime

/**
 * A row of the activity feed: its header and details, when it happened and whether it is unseen
 * (views activityHeader, activityDetails, activityTime, unseenMark of the row's layout). A tap
 * reports the activity to the callbacks.
 */
abstract class BaseActivityViewHolder<T : ActivityItem>(
    view: View,
    val callbacks: ActivityCallbacks
) : RecyclerView.ViewHolder(view) {
    private val header: TextView = view.requireViewById(R.id.activityHeader)
    private val details: TextView = view.requireViewById(R.id.activityDetails)
    private val time: TextView = view.requireViewById(R.id.activityTime)
    private val unseenMark: View = view.requireViewById(R.id.unseenMark)

    /**
     * Set by bind. The click listener reads it, so a click before the first bind would throw.
     */
    lateinit var item: T
        private set

    /** Formats the row's dates; a row about an event uses the event's formatter. */
    var dateFormatter: DateFormatter = DateFormatter(view.context)
        private set

    /** The current time, which the rows compare their dates with. */
    val now: ZonedDateTime get() = ZonedDateTime.now()

    init {
        // Reads item at click time, so the tap reports whatever was bound last.
        view.setOnClickListener { callbacks.onItemClicked(item) }
    }

    fun setFormatter(formatter: DateFormatter) {
        dateFormatter = formatter
    }

    open fun bind(item: T, coloring: AppColoring) {
        this.item = item
        header.text = getHeader(item)
        details.text = getDetails(item)
        // Uses whichever formatter was set last, including for rows bound before the change.
        time.text = dateFormatter.formatRelative(item.date)
        // INVISIBLE keeps the mark's space so the texts do not shift.
        unseenMark.visibility = if (item.seen) View.INVISIBLE else View.VISIBLE
        header.setTextColor(coloring.textColor)
        details.setTextColor(coloring.textColor)
    }

    /**
     * These read string resources. Subclasses override them for activities whose resource is 0.
     */
    open fun getHeader(activity: T): String = itemView.context.getString(activity.headerRes)

    open fun getDetails(activity: T): String = itemView.context.getString(activity.detailsRes)

    interface ActivityCallbacks {
        fun onReplyClicked(item: ActivityItem)
        fun onMoreClicked(item: ActivityItem)
        fun onItemClicked(item: ActivityItem)
        fun onCallClicked(item: ActivityItem)
        fun onRatingChanged(item: SessionRateItem, rating: Float)
    }
}
