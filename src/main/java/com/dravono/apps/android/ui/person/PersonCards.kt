package com.dravono.apps.android.ui.person

import androidx.annotation.StringRes
import base.ui.section.field.FieldItem
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.android.ui.meet.SlotsGroup
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem
import com.dravono.apps.core.ui.adapter.tags.TextTag
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingFeedback
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.model.Company
import com.dravono.apps.core.ui.model.RequestStatus

/** A row of a person's profile. */
interface PersonCard

/** The profile's first row: the person, their status and the actions the viewer may take. */
data class PersonCardItem(
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val typeName: String?,
    val companyName: String?,
    val avatarUrl: String?,
    val statusIcon: Int?,
    val statusText: Int?,
    val alreadyConnected: Boolean,
    val connectionRequestPending: Boolean,
    val isEditable: Boolean = false,
    val slots: List<Slot> = emptyList(),
    /** False for a person without an account, whom the user cannot connect with. */
    val hasAccount: Boolean = true
) : PersonCard {
    /**
     * Trimmed so a missing part leaves no stray space: "Ann" with an empty last name gives "Ann",
     * and two empty names give "".
     */
    val name: String
        get() = "$firstName $lastName".trim()
    val image: String?
        get() = avatarUrl
    val type: String?
        get() = typeName
    val company: String?
        get() = companyName
    val statusIconRes: Int?
        get() = statusIcon
    /**
     * Only a person with an account who is not the user (not editable), not yet connected, and
     * with no request pending.
     */
    val isConnectable: Boolean
        get() = hasAccount && !isEditable && !alreadyConnected && !connectionRequestPending
    val isMessageable: Boolean
        get() = alreadyConnected
    /**
     * Anyone but the user is bookable once they have at least one free slot; a connection is not
     * required.
     */
    val isBookable: Boolean
        get() = !isEditable && slots.isNotEmpty()
}

/** Shown below the person card while the rest of the profile loads. */
object LoadingCard : PersonCard

/** The user's qualification of a connection: rating, tags and note. */
data class InfoCard(
    val tags: List<TextTag>?,
    val note: String?,
    val rating: Float?
) : PersonCard

/**
 * Another name for InfoCard; both refer to the same class.
 */
typealias QualificationSection = InfoCard

/**
 * A connection request the person sent the user, answered from the profile; statusRes labels a
 * card that only reports (a declined meeting).
 */
data class PendingRequestItem(
    val notificationId: String?,
    @StringRes val statusRes: Int,
    val name: String?,
    val message: String?,
    val isBusy: Boolean = false
) : PersonCard {
    /**
     * A card without a notification id falls back to its label, so two such cards with the same
     * statusRes share an id.
     */
    val id: String
        get() = notificationId ?: statusRes.toString()
    val isLoading: Boolean
        get() = isBusy
    /** The label shown: the status of statusRes (a request sent, or a meeting declined). */
    val status: RequestStatus?
        get() = RequestStatus.values().firstOrNull { it.labelRes == statusRes }
}

/** Whether the qualification hint asks for a rating, thanks for one, or is hidden. */
enum class QualificationState { HIDDEN, RATED, NOT_RATED }

/**
 * The same type as QualificationState; PersonState's ratingState uses this name.
 */
typealias RatingVisibility = QualificationState

/** "About me": the person's biography and custom fields; the user edits their own. */
data class PersonProfile(
    val biography: String?,
    val isEditable: Boolean,
    val customFields: List<FieldItem>? = null
) : PersonCard

/** The person's company; on the user's own profile, also none yet (to add one). */
data class CompanySection(val company: Company?) : PersonCard

/** The person's free slots for a meeting. */
data class AvailabilitySection(val availability: SlotsGroup) : PersonCard

/** A meeting of the user with the person at the event, answered or cancelled from the profile. */
data class MeetingCardWrapper(val meeting: MeetingItem) : PersonCard {
    val id: String
        get() = meeting.id
}

typealias MeetingSection = MeetingCardWrapper

/** The user's meetings with the person that took place, with the feedback they gave on each. */
data class MeetingsCard(val id: String, val meetings: List<MeetingFeedback>) : PersonCard

/** The exhibitors the person belongs to at the event. */
data class ExhibitorsSection(val data: ExhibitorsCard) : PersonCard

/** The rows of the person's exhibitors card. */
data class ExhibitorsCard(val items: List<ExhibitorListItem>)
