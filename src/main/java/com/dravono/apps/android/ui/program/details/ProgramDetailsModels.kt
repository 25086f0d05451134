package com.dravono.apps.android.ui.program.details

import app.common.android.base.ui.cards.people.PeopleSection
import app.program.card.ProgramCard
import com.dravono.apps.android.ui.home.event.links.LinkItem
import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.ui.adapter.tags.TextTag
import com.dravono.apps.core.ui.adapter.vh.ExhibitorsSection
import com.dravono.apps.core.ui.adapter.vh.VideoStream
import com.dravono.apps.core.ui.base.ViewState
import app.common.android.base.ui.cards.fields.CustomFieldItem
import org.threeten.bp.ZonedDateTime

/** What a session's page shows: its rows, the bookmark hint, the loader and the last failure. */
data class ProgramDetailsState(
    val items: List<ProgramSection>,
    val showProgramHint: Boolean,
    val isLoading: Boolean = false,
    private val errorMessage: String? = null
) : ViewState {
    override fun getErrorMessage(): String? = errorMessage
}

/** Joining a session's roundtable: while it is joined, then the video room to enter. */
data class RoundtableState(val isLoading: Boolean, val roomData: RoomData?)

/** A roundtable's video room (Vonage session, token and key). */
data class RoomData(
    val programId: String,
    val backgroundImageUrl: String?,
    val sessionId: String,
    val token: String,
    val apiKey: String
)

/** The summary row: time, place, type, seats, tags and the register / join / discussion button. */
data class ProgramDetailItem(
    val title: String,
    val imageUrl: String?,
    val isRegistered: Boolean,
    private val canRegister: Boolean,
    val seatLimit: Int,
    val registeredCount: Int,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val type: String?,
    val place: String?,
    val tags: List<TextTag>?,
    val videoStreams: List<VideoStream>?,
    val discussion: Discussion?,
    val isDiscussionOnly: Boolean = false,
    val hint: String? = null,
    val isLive: Boolean = false
) : ProgramSection(null) {
    fun canRegister(): Boolean = canRegister
}

/** The banner video row: the session's streams, with the banner as the player's picture. */
data class VideoProgramItem(
    val videoStreams: List<VideoStream>,
    val playbackInfo: String?,
    val refreshVideo: Boolean = true
) : ProgramSection(null) {
    /**
     * Times of the first stream only; both are null when there are no streams.
     */
    val startsAt: ZonedDateTime? = videoStreams.firstOrNull()?.startsAt
    val endsAt: ZonedDateTime? = videoStreams.firstOrNull()?.endsAt
}

data class PersonsSectionWrapper(val section: PeopleSection) : ProgramSection(null) {
    // speakers and attendees are two rows
    override fun getId(): String = super.getId() + section.tag
}

data class DescriptionSection(val description: String?, val customFields: List<CustomFieldItem>) : ProgramSection(null)

data class ProgramsSectionWrapper(val card: ProgramCard) : ProgramSection(null) {
    // linked and similar sessions are two rows
    override fun getId(): String = super.getId() + card.header
}

/**
 * These keep the class-name id, so a page holds at most one of each.
 */
data class ExhibitorsSectionWrapper(val section: ExhibitorsSection) : ProgramSection(null)

data class RedirectViewsSectionWrapper(val links: List<LinkItem>) : ProgramSection(null)

/** The row shown while the session loads. */
object LoadingItem : ProgramSection(null)
