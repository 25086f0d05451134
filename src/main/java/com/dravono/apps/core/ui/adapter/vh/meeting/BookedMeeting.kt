package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.android.coreapi.fragment.ExhibitorMeeting
import com.dravono.apps.android.coreapi.type.Core_BookedMeetingStatus
import com.dravono.apps.core.data.MeetingRepository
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

/** Attends (accepts) or declines a meeting booked with the exhibitor whose member the user is. */
class BookedMeetingUseCase(private val meetingRepository: MeetingRepository) {
    /** The meeting, confirmed once the answer is sent. */
    fun attend(meeting: BookedMeeting): Observable<BookedMeeting> =
        meetingRepository.answerMeeting(meeting.id, "ACCEPT").andThen(Observable.just(meeting.copy(status = Core_BookedMeetingStatus.CONFIRMED.rawValue)))

    /** Completes once the answer is sent: the meeting is off the page. */
    fun decline(meeting: BookedMeeting): Observable<BookedMeeting> =
        meetingRepository.answerMeeting(meeting.id, "DECLINE").toObservable()
}
