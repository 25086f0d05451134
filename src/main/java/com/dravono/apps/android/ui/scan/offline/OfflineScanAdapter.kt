/*
 * Displays a mixed RecyclerView list of offline scan entries, scanned users and section headers.
 * Each item's class picks a view type, and that type decides which holder is created and how it is
 * bound. Scan rows show a localized date and time, plus an error marker for failed scans. The date
 * formatters are built when the adapter attaches to a RecyclerView, so binding depends on that
 * step having happened first. Separators are hidden next to headers.
 */
package com.dravono.apps.android.ui.scan.offline

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import app.shared.core.ui.common.scan.users.ScannedUserViewHolder
import com.dravono.apps.android.ResourceIds
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder
import com.dravono.apps.core.ui.base.recycler.adapter.BaseRecyclerAdapter
import com.dravono.apps.core.ui.base.recycler.adapter.HeaderViewHolder
import com.dravono.apps.core.ui.utils.date.DateFormats
import org.threeten.bp.format.DateTimeFormatter
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.utils.SpannableStringsKt

class OfflineScanAdapter(private val callbacks: Callbacks) : BaseRecyclerAdapter<OfflineScanItem, RecyclerView.ViewHolder>() {

    /**
     * Both formatters are built from the list's context in onAttachedToRecyclerView and read while
     * binding scan rows, so a bind before attachment fails on the uninitialized property.
     */
    private lateinit var formatter: DateTimeFormatter
    private lateinit var timeFormatter: DateTimeFormatter

    override fun getItemViewType(position: Int): Int {
        // Any item that is not one of the three wrapper types throws instead of rendering.
        return when (items[position]) {
            is ScannedUserWrapper -> VIEW_TYPE_SCANNED_USER
            is OfflineScanWrapper -> VIEW_TYPE_OFFLINE_SCAN
            is HeaderItem -> VIEW_TYPE_HEADER
            else -> throw IllegalArgumentException("Unsupported item: ${items[position]}")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        formatter = DateFormats.getBestDateTimeFormatter(recyclerView.context, "EEEE dd MMMM")
        timeFormatter = DateFormats.getBestDateTimeFormatter(recyclerView.context, "T")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ScannedUserViewHolder -> {
                holder.bind((items[position] as ScannedUserWrapper).user, coloring)
                // The last row is skipped because there is no following item to inspect, so its
                // separator keeps whatever visibility the view already had.
                if (position + 1 < items.size) {
                    // The separator hides when the next item is a header, except at position 0:
                    // for [User, Header] the user keeps it, and for [Header, User, Header] the
                    // user at 1 hides it.
                    holder.itemView.findViewById<View>(ResourceIds.separator)!!.visibility =
                        if (position > 0 && items[position + 1] is HeaderItem) View.GONE else View.VISIBLE
                }
            }
            is OfflineScanViewHolder -> {
                holder.bind(items[position] as OfflineScanWrapper, coloring)
                // Scan rows hide the separator at the top of the list or directly under a header:
                // for [Header, Scan, Scan], position 1 hides it and position 2 shows it.
                holder.itemView.findViewById<View>(ResourceIds.separator)!!.visibility =
                    if ((position > 0 && items[position - 1] is HeaderItem) || position == 0) View.GONE else View.VISIBLE
            }
            is HeaderViewHolder -> holder.bind(items[position] as HeaderItem, coloring)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The adapter's callbacks go straight to the scanned-user holder, which is why
            // Callbacks extends that holder's interface.
            VIEW_TYPE_SCANNED_USER -> ScannedUserViewHolder.create(parent, callbacks)
            VIEW_TYPE_OFFLINE_SCAN -> OfflineScanViewHolder(ViewUtils.inflate(parent, R.layout.item_offline_scan, false))
            VIEW_TYPE_HEADER -> HeaderViewHolder.create(parent = parent)
            else -> throw IllegalArgumentException("Unsupported viewType: $viewType. It's internal adapter error, it should never happen!")
        }
    }

    /**
     * It is an inner class so it can use the adapter's formatters and forward clicks to the
     * adapter's onItemClick.
     */
    inner class OfflineScanViewHolder(view: View) : BaseViewHolder<OfflineScanWrapper>(view) {

        private val title: TextView = view.findViewById(ResourceIds.title)!!
        private val date: TextView = view.findViewById(ResourceIds.date)!!
        private val errorIcon: ImageView = view.findViewById(ResourceIds.errorIcon)!!
        private val context: Context = view.context
        private val separator: View = view.findViewById(ResourceIds.separator)!!

        init {
            // The position is read when the click happens, not when the holder is created, so the
            // click follows the row after items move.
            view.setOnClickListener { this@OfflineScanAdapter.onItemClick(adapterPosition) }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: OfflineScanWrapper, coloring: AppColoring) {
            super.bind(item, coloring)
            item.scan.let {
                // The weekday-and-date text, a middle dot, then the time, with the digits
                // localized for this context.
                date.text = SpannableStringsKt.localizeDigits(
                    formatter.format(it.timestamp) + " · " + timeFormatter.format(it.timestamp),
                    context
                )
                errorIcon.visibility = if (it.isSuccess.not()) View.VISIBLE else View.GONE
            }

            // Only the title and date get the theme text color; the title's text itself is not set
            // in this method.
            arrayOf(title, date).forEach {
                it.setTextColor(coloring.textColor)
            }
        }
    }

    interface Callbacks : ScannedUserViewHolder.Callbacks

    companion object {
        /**
         * Any distinct values work, as long as getItemViewType and onCreateViewHolder use the same
         * constants.
         */
        private const val VIEW_TYPE_OFFLINE_SCAN = 1
        private const val VIEW_TYPE_SCANNED_USER = 0
        private const val VIEW_TYPE_HEADER = 2
    }
}
