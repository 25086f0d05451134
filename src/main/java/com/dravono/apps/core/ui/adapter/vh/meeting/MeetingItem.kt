package com.dravono.apps.core.ui.adapter.vh.meeting

import com.dravono.apps.android.coreapi.fragment.Meeting
import com.dravono.apps.android.coreapi.type.Core_BookedMeetingStatus
import com.dravono.apps.data.model.contact.UserBasicInfo
import java.io.Serializable
import org.threeten.bp.ZonedDateTime
import shared.common.util.date.parser.DateParser

/** The user's side of a meeting: asked of them, asked by them, or confirmed. */
enum class MeetingStatus { REQUEST_RECEIVED, REQUEST_SENT, CONFIRMED }

/**
 * A meeting on the user's schedule: when and where, its status for the user and whom it is with
 * (a person, whose chat room it has, or an exhibitor).
 */
data class MeetingItem(
    val id: String,
    val startDate: ZonedDateTime,
    val endDate: ZonedDateTime,
    val place: String,
    val status: MeetingStatus,
    val person: UserBasicInfo?,
    val exhibitorName: String?,
    /** The rating the user gave the meeting once it took place (0 when it did not), null before. */
    val userRating: Float? = null
) : Serializable {

    /** The person the meeting is with, to chat with; null for a meeting with an exhibitor only. */
    fun chatRoom(): UserBasicInfo? = person

    /** Whom the meeting is with, as a row shows it. */
    val title: String get() = person?.name ?: exhibitorName.orEmpty()

    companion object {
        fun from(meeting: Meeting, viewerStatus: Core_BookedMeetingStatus): MeetingItem {
            val place = meeting.place.fragments.meetingPlace
            // A missing participant list counts as empty.
            val participants = meeting.participants.orEmpty()
            // Takes the first participant that is a person, skipping null entries and exhibitors.
            // The next line does the same for exhibitors.
            val person = participants.firstNotNullOfOrNull { it?.fragments?.meetingParticipant?.person?.fragments?.basicEventPersonInfo }
            val exhibitor = participants.firstNotNullOfOrNull { it?.fragments?.meetingParticipant?.exhibitor?.fragments?.basicExhibitorInfo }
            // For example, group "Hall A" with name "Table 4" gives "Hall A • Table 4", and with
            // no group just "Table 4". A person without a userId is dropped, which leaves only the
            // exhibitor name.
            return MeetingItem(
                meeting.id,
                DateParser.parse(meeting.beginsAt),
                DateParser.parse(meeting.endsAt),
                if (place.group == null) place.name else "${place.group} • ${place.name}",
                when (viewerStatus) {
                    // Only CONFIRMED and REQUEST_SENT map directly. Every other viewer status,
                    // including ones added later, shows as a request received.
                    Core_BookedMeetingStatus.CONFIRMED -> MeetingStatus.CONFIRMED
                    Core_BookedMeetingStatus.REQUEST_SENT -> MeetingStatus.REQUEST_SENT
                    else -> MeetingStatus.REQUEST_RECEIVED
                },
                person?.userId?.let { UserBasicInfo(it, person.firstName.orEmpty(), person.lastName.orEmpty(), person.jobTitle, person.organization, person.photoUrl) },
                exhibitor?.name,
                meeting.userRating?.toFloat()
            )
        }
    }
}
