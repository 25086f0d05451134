/*
 * Shows a booked meeting's raw status as the dialog's message with an OK button. A decline button
 * is added only when the status equals REQUEST_RECEIVED's raw value. The user's choices go to
 * Callbacks: the instance given to newInstance or, once the dialog has been recreated without it,
 * the parent fragment or host activity.
 */
package com.dravono.apps.android.ui.meet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravono.apps.android.coreapi.type.Core_BookedMeetingStatus
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.details.model.MeetingItem
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeeting

/**
 * A meeting booked with an exhibitor: its status for the user; one asked of the exhibitor whose
 * member the user is can be declined here.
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

    /**
     * Set by newInstance and held only in memory, so it is lost when the dialog is recreated;
     * onAttach covers that case.
     */
    private var callbacks: Callbacks? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Looked up only when newInstance gave none; the parent fragment wins over the activity,
        // and if neither implements Callbacks the buttons do nothing.
        if (callbacks == null) {
            callbacks = parentFragment as? Callbacks ?: context as? Callbacks
        }
    }

    /**
     * The message is the status string, or empty when there is none. OK hands back the meeting id,
     * which is required; a missing one throws at the !!.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARG_STATUS).orEmpty())
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callbacks?.onMeetingIdSelected(requireArguments().getString(ARG_MEETING_ID)!!)
            }
            .apply {
                // A null status never matches, so it gets no decline button.
                if (requireArguments().getString(ARG_STATUS) == Core_BookedMeetingStatus.REQUEST_RECEIVED.rawValue) {
                    // The declined item is built from the arguments alone: the meeting id and
                    // status, with the other values blank or null.
                    setNegativeButton(R.string.decline) { _, _ ->
                        val meeting = BookedMeeting(requireArguments().getString(ARG_MEETING_ID)!!, "", "", requireArguments().getString(ARG_STATUS), null)
                        callbacks?.onMeetingDeclined(MeetingItem(meeting))
                    }
                }
            }
            .create()

    companion object Builder {
        private const val ARG_MEETING_ID = "meetingId"
        private const val ARG_STATUS = "status"
        private const val ARG_SECTION = "sectionToShow"

        // Callbacks are stored in the instance field, not in the Bundle; the id, status and
        // section go into the arguments, which survive recreation.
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
