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
            // Any missing link gives null: no booking, no fragments, or no booking fragment.
            val booking = meeting.booking?.fragments?.exhibitorMeetingBooking ?: return null
            // The status stays the server's raw string, so values this client has no constant for
            // still pass through. The exhibitor is not filled here and stays null.
            return BookedMeeting(meeting.id, meeting.starts, meeting.ends, booking.status?.rawValue, null)
        }
    }
}

/**
 * Answers meetings through the meeting repository: attends (accepts) or declines one booked with the
 * exhibitor whose member the user is; accepts, declines or cancels one with a person (the profile's).
 */
class BookedMeetingUseCase(private val meetingRepository: MeetingRepository) {
    /** The meeting, confirmed once the answer is sent. */
    fun attend(meeting: BookedMeeting): Observable<BookedMeeting> =
        meetingRepository.answerMeeting(meeting.id, "ACCEPT").andThen(Observable.just(meeting.copy(status = Core_BookedMeetingStatus.CONFIRMED.rawValue)))

    /** Completes once the answer is sent: the meeting is off the page. */
    fun decline(meeting: BookedMeeting): Observable<BookedMeeting> =
        meetingRepository.answerMeeting(meeting.id, "DECLINE").toObservable()

    /** The meeting, confirmed once the server took the answer. */
    fun accept(meeting: MeetingItem): Observable<MeetingItem> =
        meetingRepository.answerMeeting(meeting.id, "ACCEPT").andThen(Observable.just(meeting.copy(status = MeetingStatus.CONFIRMED)))

    /** Completes once the server took the answer. */
    fun decline(meeting: MeetingItem): Observable<MeetingItem> =
        meetingRepository.answerMeeting(meeting.id, "DECLINE").toObservable()

    /** Completes once the server took the answer. */
    fun cancel(meeting: MeetingItem): Observable<MeetingItem> =
        meetingRepository.answerMeeting(meeting.id, "CANCEL").toObservable()
}
