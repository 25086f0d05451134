package com.dravono.apps.android.ui.meet

import com.dravono.apps.core.data.MeetingRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/** While the booking is sent, loading; once the server took it, sent; a refusal, its message. */
data class BookMeetingState(
    val isLoading: Boolean = false,
    val isBookingSent: Boolean = false,
    @JvmField val errorMessage: String? = null
) : ViewState {
    override fun getErrorMessage(): String? = errorMessage
}

/** Books the meeting of the booking flow's confirm step, with a person or an exhibitor. */
class BookMeetingViewModel(private val meetingRepository: MeetingRepository) : BaseViewModel<BookMeetingState>() {

    /**
     * Exactly one of the two ids goes to the repository: the person's here, with the exhibitor's
     * null.
     */
    fun bookUser(userId: String, slot: Slot, placeId: String, note: String?) =
        book(meetingRepository.bookMeeting(userId, null, slot.id, placeId, note))

    /**
     * The mirror of bookUser: the exhibitor's id, with the person's null.
     */
    fun bookExhibitor(exhibitorId: String, slot: Slot, placeId: String, note: String?) =
        book(meetingRepository.bookMeeting(null, exhibitorId, slot.id, placeId, note))

    /**
     * Each state replaces the whole last one: starting clears an earlier error or sent flag, and
     * either result clears loading.
     */
    private fun book(booking: Completable) {
        setState(BookMeetingState(isLoading = true))
        // Runs on the io scheduler; states are set on the main one.
        addDisposable(booking.subscribeOn(ioScheduler).observeOn(mainScheduler).subscribeBy(
            onError = {
                Timber.d(it, "Error booking the meeting")
                setState(BookMeetingState(errorMessage = errorMapper.getErrorMessage(it)))
            },
            onComplete = { setState(BookMeetingState(isBookingSent = true)) }
        ))
    }
}
