/*
 * Builds a single page of schedule items from MeetingRepository.mySchedule and reloads it after
 * each change it sends. Plannings and meetings become ScheduleItem entries, merged in start order.
 * Meeting answers and bookmark toggles run through send, which refreshes on success and reports a
 * failure the same way as a failed page load.
 */
package com.dravono.apps.android.ui.myvisit.schedule

import app.program.card.Program
import com.dravono.apps.core.data.MeetingRepository
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus
import com.dravono.apps.core.ui.base.list.ListViewModel
import com.dravono.apps.core.ui.base.list.ListViewState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * The user's schedule at an event (My Visit's first tab): bookmarked sessions and meetings in time
 * order, one page; the answers to meetings and session bookmarks read it again once sent.
 */
class MyScheduleViewModel(private val meetingRepository: MeetingRepository) : ListViewModel<ScheduleItem>() {

    fun reloadEvent(eventId: String) {
        this.eventId = eventId
    }

    override fun nextPageObservable(): Observable<PagedResult<ScheduleItem>> =
        meetingRepository.mySchedule(eventId).map { data ->
            val sessions = data.plannings.map { ScheduleItem.SessionItem(Program.from(it.programBasicInfo)) }
            val meetings = data.meetings.map { ScheduleItem.MeetingEntry(MeetingItem.from(it.meeting, it.viewerStatus)) }
            // Sorting by instant orders items correctly across time zones: 10:00+02:00 (08:00 UTC)
            // comes before 09:00+00:00. sortedBy is stable, so at equal times sessions stay ahead
            // of meetings.
            PagedResult.of((sessions + meetings).sortedBy { it.beginsAt.toInstant() })
        }

    override fun notifyItemsInserted(position: Int, count: Int) {
        // one page only
    }

    override fun onPageError(error: Throwable) {
        Timber.d(error, "Error fetching my schedule")
        // The items already shown stay; only loading ends and the error message is set.
        setState(ListViewState(currentState.items, false, errorMapper.getErrorMessage(error)))
    }

    fun acceptMeeting(meeting: MeetingItem) = send(meetingRepository.answerMeeting(meeting.id, "ACCEPT"))

    fun declineMeeting(meeting: MeetingItem) = send(meetingRepository.answerMeeting(meeting.id, "DECLINE"))

    /** Cancels a meeting of the user; one asked of them is declined instead. */
    fun cancelMeeting(meetingId: String) {
        val meeting = currentState.items.filterIsInstance<ScheduleItem.MeetingEntry>().firstOrNull { it.id == meetingId }?.meeting
        // A meeting that is not in the current items gives null, whose status matches nothing, so
        // its id is still sent with CANCEL.
        if (meeting?.status == MeetingStatus.REQUEST_RECEIVED) declineMeeting(meeting)
        else send(meetingRepository.answerMeeting(meetingId, "CANCEL"))
    }

    /**
     * ignoreElement drops the toggle's result, so send only sees success or failure.
     */
    fun bookmarkProgram(program: Program) = send(eventsRepository.toggleBookmark(program.id).ignoreElement())

    /**
     * Work runs on the IO scheduler and results arrive on the main one. On success refresh is
     * called to read the schedule again.
     */
    private fun send(change: Completable) {
        addDisposable(change.subscribeOn(ioScheduler).observeOn(mainScheduler).subscribeBy(
            onError = { onPageError(it) },
            onComplete = { refresh() }
        ))
    }
}
