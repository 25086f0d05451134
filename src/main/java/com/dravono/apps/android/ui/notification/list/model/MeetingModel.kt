package com.dravono.apps.android.ui.notification.list.model

import org.threeten.bp.ZonedDateTime

/** A meeting as a notification shows it: where, when, in which event, and its video link if any. */
data class MeetingModel(
    val id: String,
    val placeName: String?,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val eventId: String,
    val eventTitle: String,
    val meetingUrl: String? = null
)
