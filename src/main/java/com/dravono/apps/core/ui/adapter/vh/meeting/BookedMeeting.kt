package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.android.coreapi.fragment.ExhibitorMeeting
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import io.reactivex.rxjava3.core.Observable

/** A meeting slot booked with an exhibitor: its time, its status and the exhibitor. */
data class BookedMeeting(
    val id: String,
    val starts: String,
    val ends: String,
    val status: String?,
    val exhibitor: ExhibitorItem?
) {
    companion object {
        /** The booked meeting of a slot, or null for a slot nobody booked. */
        fun from(meeting: ExhibitorMeeting): BookedMeeting? {
            val booking = meeting.booking?.fragments?.exhibitorMeetingBooking ?: return null
            return BookedMeeting(meeting.id, meeting.starts, meeting.ends, booking.status?.rawValue, null)
        }
    }
}

/**
 * Attends or declines a booked meeting. Answering meetings comes with the meeting requests of a
 * later area; until then both fail.
 */
class BookedMeetingUseCase {
    fun attend(meeting: BookedMeeting): Observable<BookedMeeting> =
        Observable.error(UnsupportedOperationException("Meeting answers are not in the build yet"))

    fun decline(meeting: BookedMeeting): Observable<BookedMeeting> =
        Observable.error(UnsupportedOperationException("Meeting answers are not in the build yet"))
}
