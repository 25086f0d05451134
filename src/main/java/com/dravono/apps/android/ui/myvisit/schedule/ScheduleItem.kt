package com.dravono.apps.android.ui.myvisit.schedule

import app.program.card.Program
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import org.threeten.bp.ZonedDateTime

/** A row of the user's schedule at an event, in time order. */
sealed class ScheduleItem {
    /**
     * Both kinds expose id and beginsAt so they can share one list: a session's start is
     * program.beginsAt, a meeting's is its startDate.
     */
    abstract val id: String
    abstract val beginsAt: ZonedDateTime

    /** A session the user bookmarked. */
    data class SessionItem(val program: Program) : ScheduleItem() {
        override val id: String get() = program.id
        override val beginsAt: ZonedDateTime get() = program.beginsAt
    }

    /** A meeting the user takes part in or was asked to. */
    data class MeetingEntry(val meeting: MeetingItem) : ScheduleItem() {
        override val id: String get() = meeting.id
        override val beginsAt: ZonedDateTime get() = meeting.startDate
    }
}
