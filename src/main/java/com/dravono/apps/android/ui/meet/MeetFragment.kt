package com.dravono.apps.android.ui.meet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravono.apps.android.ui.exhibitor.details.model.MeetingItem

/**
 * The details of a booked meeting with an exhibitor. Its sections (slots, places, answers) come
 * with the meeting requests of a later area; until then it shows the meeting's status.
 */
class MeetFragment : DialogFragment() {

    /** What the screen that opened the dialog does with the user's choices. */
    interface Callbacks {
        fun onAllSlotsLoaded(allSlots: List<Slot>)
        fun onSlotsLoaded(allSlots: List<Slot>)
        fun onSlotSelected(slot: Slot, allSlots: List<Slot>)
        fun onMeetingIdSelected(meetingId: String)
        fun onMeetingDeclined(meeting: MeetingItem)
        fun onMeetingSelected(meeting: MeetingItem)
    }

    private var callbacks: Callbacks? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARG_STATUS).orEmpty())
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callbacks?.onMeetingIdSelected(requireArguments().getString(ARG_MEETING_ID)!!)
            }
            .create()

    companion object Builder {
        private const val ARG_MEETING_ID = "meetingId"
        private const val ARG_STATUS = "status"
        private const val ARG_SECTION = "sectionToShow"

        fun newInstance(meetingId: String, status: String?, callbacks: Callbacks, sectionToShow: Int = 0): MeetFragment =
            MeetFragment().apply {
                this.callbacks = callbacks
                arguments = Bundle().apply {
                    putString(ARG_MEETING_ID, meetingId)
                    putString(ARG_STATUS, status)
                    putInt(ARG_SECTION, sectionToShow)
                }
            }
    }
}
