package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.android.coreapi.fragment.ExhibitorMeeting
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.data.MeetingRepository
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
 * later area; until then both fail. A meeting with a person (the profile's) is accepted, declined
 * or cancelled through the meeting repository.
 */
class BookedMeetingUseCase(private val meetingRepository: MeetingRepository) {
    fun attend(meeting: BookedMeeting): Observable<BookedMeeting> =
        Observable.error(UnsupportedOperationException("Meeting answers are not in the build yet"))

    fun decline(meeting: BookedMeeting): Observable<BookedMeeting> =
        Observable.error(UnsupportedOperationException("Meeting answers are not in the build yet"))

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
