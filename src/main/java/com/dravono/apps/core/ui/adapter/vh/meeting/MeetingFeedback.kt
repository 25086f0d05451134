package com.dravono.apps.core.ui.adapter.vh.meeting

import org.threeten.bp.ZonedDateTime

/**
 * A meeting of the user with a person that took place, as the profile asks for feedback on it:
 * when it ended, the rating the user gave it and whether they answered.
 */
data class MeetingFeedback(
    val id: String,
    val endDate: ZonedDateTime,
    val rating: Float?,
    val feedbackSent: Boolean,
    val isExpanded: Boolean = false
)
