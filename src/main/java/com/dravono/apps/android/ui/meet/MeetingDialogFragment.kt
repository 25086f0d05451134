/*
 * A dialog titled with the meeting heading and showing the chat room's name. Its confirm button
 * asks a Listener to cancel the meeting by id, and the other button only dismisses it. The
 * listener given to newInstance is used when present; otherwise the parent fragment or the
 * activity is tried, which covers a dialog recreated without it.
 */
package com.dravono.apps.android.ui.meet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.model.ChatRoomModel

/**
 * A meeting of the user's schedule: whom it is with, and cancelling it (declining one asked of the
 * user).
 */
class MeetingDialogFragment : DialogFragment() {

    /** What the schedule does with the user's choice. */
    interface Listener {
        fun onMeetingDeleteRequested(meeting: MeetingItem)
        fun cancelMeeting(meetingId: String)
    }

    /**
     * Held only in memory, so it is null after recreation.
     */
    private var listener: Listener? = null

    /**
     * The meeting id is required, and a missing one throws at the !!. The listener is looked up at
     * click time in the order given, listener, then parent fragment, then activity; if none is
     * found, nothing happens.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val meetingId = requireArguments().getString(ARG_MEETING_ID)!!
        // A missing chat room gives null, so the dialog shows no message.
        val chatRoom = requireArguments().getSerializable(ARG_CHAT_ROOM) as ChatRoomModel?
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.my_visit_meeting_title)
            .setMessage(chatRoom?.name)
            .setPositiveButton(R.string.my_visit_meeting_cancel) { _, _ ->
                (listener ?: parentFragment as? Listener ?: activity as? Listener)?.cancelMeeting(meetingId)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val ARG_MEETING_ID = "meetingId"
        private const val ARG_CHAT_ROOM = "chatRoom"
        private const val ARG_POSITION = "itemPosition"

        /**
         * chatRoom is stored in the Bundle as a Serializable so it survives recreation, unlike the
         * listener.
         */
        fun newInstance(meetingId: String, chatRoom: ChatRoomModel?, listener: Listener, itemPosition: Int): MeetingDialogFragment =
            MeetingDialogFragment().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    putString(ARG_MEETING_ID, meetingId)
                    putSerializable(ARG_CHAT_ROOM, chatRoom)
                    putInt(ARG_POSITION, itemPosition)
                }
            }
    }
}
