/*
 * Shows the schedule as two kinds of rows, chosen by the item's subclass: a session row, which
 * hosts its own nested list of exhibitors, and a meeting row. Every row first gets its start time
 * written into a timeText view that both layouts share, and then the typed holder binds the rest.
 * Taps are never handled here; each one goes to the Listener with the bound Program or MeetingItem
 * and, for dialogs and exhibitor lists, a position.
 */
package com.dravono.apps.android.ui.myvisit.schedule

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.program.card.Program
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorAdapter
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.utils.date.DateFormatStyle
import com.dravono.apps.core.ui.utils.date.DateFormatter

/** The rows of the user's schedule: bookmarked sessions (with their exhibitors) and meetings. */
class ScheduleAdapter(private val listener: Listener) : RecyclerAdapter<ScheduleItem, RecyclerView.ViewHolder>() {

    /** What the rows ask the schedule screen to do. */
    interface Listener {
        fun openExhibitor(exhibitor: ExhibitorItem)
        fun openExhibitorList(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, position: Int)
        fun openProgram(program: Program)
        fun openUserProfile(user: ChatRoomModel)
        fun openMeetingDialog(meeting: MeetingItem, position: Int)
        fun onMeetingAction(meeting: MeetingItem)
        fun openChat(meeting: MeetingItem)
        fun onExhibitorBookmarkChanged(exhibitor: ExhibitorItem, isBookmarked: Boolean)
        fun toggleProgramBookmark(program: Program)
    }

    /**
     * ScheduleItem is sealed with two subclasses, so anything that is not a SessionItem is a
     * MeetingEntry. The holder casts in onBindViewHolder rely on this mapping and
     * onCreateViewHolder agreeing.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is ScheduleItem.SessionItem) TYPE_SESSION else TYPE_MEETING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_SESSION) SessionHolder(ViewUtils.inflate(parent, R.layout.item_schedule_session, false))
        else MeetingHolder(ViewUtils.inflate(parent, R.layout.item_schedule_meeting, false))

    /**
     * The time is set before the type switch because both layouts carry a timeText view. A new
     * DateFormatter is built from the row's context on every bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val formatter = DateFormatter(holder.itemView.context)
        val time = holder.itemView.findViewById<TextView>(R.id.timeText)!!
        time.text = formatter.format(item.beginsAt, DateFormatStyle.DATETIME_SHORT)
        when (item) {
            is ScheduleItem.SessionItem -> (holder as SessionHolder).bind(item.program)
            is ScheduleItem.MeetingEntry -> (holder as MeetingHolder).bind(item.meeting)
        }
    }

    /**
     * Each session holder owns one ExhibitorAdapter for its whole life and serves as that
     * adapter's callbacks, turning exhibitor taps and selection changes into Listener calls.
     */
    private inner class SessionHolder(view: View) : RecyclerView.ViewHolder(view), ExhibitorAdapter.Callbacks {
        private val exhibitors = ExhibitorAdapter(this)

        init {
            // The nested list is wired once, when the holder is created; bind only changes which
            // exhibitors it shows.
            itemView.findViewById<RecyclerView>(R.id.exhibitorsRecyclerView)!!.apply {
                layoutManager = LinearLayoutManager(view.context)
                adapter = exhibitors
            }
        }

        fun bind(program: Program) {
            itemView.findViewById<TextView>(R.id.title)!!.text = program.title
            // Click listeners are replaced on every bind, so a recycled holder reports the program
            // it shows now, not an earlier one.
            itemView.setOnClickListener { listener.openProgram(program) }
            itemView.findViewById<Button>(R.id.bookmarkButton)!!.setOnClickListener { listener.toggleProgramBookmark(program) }
            // the session's exhibitors, once the list has its colouring (their rows draw with it)
            exhibitors.applyColoring(coloring ?: return)
            exhibitors.setItems(program.exhibitors, false)
        }

        /** One exhibitor opens its page, one of several the carousel of them. */
        override fun onExhibitorClick(exhibitor: Exhibitor, exhibitors: List<Exhibitor>, exhibitorIndex: Int) =
            if (exhibitors.size == 1) listener.openExhibitor(exhibitor) else listener.openExhibitorList(exhibitor, exhibitors, exhibitorIndex)

        override fun onExhibitorSelected(exhibitor: Exhibitor, selected: Boolean) = listener.onExhibitorBookmarkChanged(exhibitor, selected)
    }

    private inner class MeetingHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(meeting: MeetingItem) {
            // openUserProfile returns Unit, which is never null, so the elvis falls through to the
            // meeting dialog only when chatRoom() itself is null.
            itemView.findViewById<TextView>(R.id.title)!!.apply {
                text = meeting.title
                // the person's name opens their profile; an exhibitor's, like the rest of the row, the meeting
                setOnClickListener { meeting.chatRoom()?.let(listener::openUserProfile) ?: listener.openMeetingDialog(meeting, bindingAdapterPosition) }
            }
            itemView.findViewById<TextView>(R.id.placeText)!!.text = meeting.place
            itemView.findViewById<TextView>(R.id.status)!!.setText(when (meeting.status) {
                MeetingStatus.REQUEST_RECEIVED -> R.string.my_visit_meeting_received
                MeetingStatus.REQUEST_SENT -> R.string.my_visit_meeting_sent
                MeetingStatus.CONFIRMED -> R.string.my_visit_meeting_confirmed
            })
            // bindingAdapterPosition is read when the tap happens, not at bind time, so the dialog
            // gets the row's current position even after rows above it have moved.
            itemView.setOnClickListener { listener.openMeetingDialog(meeting, bindingAdapterPosition) }
            itemView.findViewById<Button>(R.id.acceptButton)!!.apply {
                // The accept button shows only for REQUEST_RECEIVED. It is GONE rather than
                // hidden, so it takes no room in the other states.
                visibility = if (meeting.status == MeetingStatus.REQUEST_RECEIVED) View.VISIBLE else View.GONE
                setOnClickListener { listener.onMeetingAction(meeting) }
            }
            itemView.findViewById<Button>(R.id.messageButton)!!.apply {
                // The message button appears only when the meeting has a chat room to open.
                visibility = if (meeting.chatRoom() != null) View.VISIBLE else View.GONE
                setOnClickListener { listener.openChat(meeting) }
            }
        }
    }

    private companion object {
        /**
         * These two values only need to differ; they pick the layout in onCreateViewHolder.
         */
        const val TYPE_SESSION = 0
        const val TYPE_MEETING = 1
    }
}
