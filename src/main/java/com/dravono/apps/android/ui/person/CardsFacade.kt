/*
 * Loads a person's profile and turns it into an ordered list of cards, plus the ids and rating
 * state a presenter needs. getPersonProfile zips four sources into one call of result: the user
 * query and, when an event id is given, the person's free slots, the user's schedule filtered to
 * meetings with them, and their plannings and exhibitors at the event. The event-bound sources
 * take one value and fall back to empty on error, so only the user query can fail the load. result
 * then appends cards in a fixed order, leaving out slots, meetings and feedback when the person is
 * the user.
 */
package com.dravono.apps.android.ui.person

import app.program.card.Program
import app.program.card.ProgramCard
import com.dravono.apps.android.coreapi.PersonEventQuery
import com.dravono.apps.android.coreapi.UserQuery
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.person.edit.TagsEdit
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.android.ui.meet.SlotsGroup
import com.dravono.apps.core.data.MeetingRepository
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.tags.TextTag
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingFeedback
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingStatus
import org.threeten.bp.ZonedDateTime
import com.dravono.apps.android.coreapi.type.Core_CompanyUserStatus
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.Company
import com.dravono.apps.core.ui.model.ContactModels
import com.dravono.apps.data.model.contact.ConnectionBasicInfo
import com.dravono.apps.data.model.contact.UserBasicInfo
import io.reactivex.rxjava3.core.Observable

/**
 * Builds the rows of a person's profile from their user profile: the person card, their company,
 * the connection request they sent the user, the qualification of a connection and, seen from an event, their
 * free slots for a meeting, the user's meetings with them, the sessions they speak at and the exhibitors
 * they belong to.
 */
class CardsFacade(private val userRepository: UserRepository, private val meetingRepository: MeetingRepository) {

    /** One profile load: its rows, and the ids, qualification state and loaded person the presenter keeps. */
    class Result(
        val cards: List<PersonCard>,
        val connectionId: String?,
        val userId: String?,
        val tagsEdit: TagsEdit?,
        val ratingState: RatingVisibility,
        val person: ChatRoomModel? = null
    )

    /** The profile of the person, for people who are app users (others have no profile to load). */
    fun getPersonProfile(person: ChatRoomModel, eventId: String?): Observable<Result> {
        /**
         * Only ConnectionBasicInfo and UserBasicInfo carry a user id. Any other person at once
         * yields a single card marked as having no account, with no ids and a hidden rating, and
         * nothing is queried.
         */
        val userId = when (person) {
            is ConnectionBasicInfo -> person.userId
            is UserBasicInfo -> person.userId
            else -> null
        } ?: return Observable.just(Result(listOf(card(person, person.status, false).copy(hasAccount = false)), null, null, null, RatingVisibility.HIDDEN))
        /**
         * With no event the slots are empty. take(1) keeps only the first emission, so the zip
         * below can complete.
         */
        val slots = if (eventId == null) Observable.just(emptyList())
        else meetingRepository.meetingSlots(userId, null, eventId).take(1).onErrorReturnItem(emptyList())
        // The user's meetings with the person at the event
        val meetings = if (eventId == null) Observable.just(emptyList())
        else meetingRepository.mySchedule(eventId).take(1)
            .map { data -> data.meetings.map { MeetingItem.from(it.meeting, it.viewerStatus) }.filter { it.person?.userId == userId } }
            .onErrorReturnItem(emptyList())
        /**
         * An answer with no plannings and no exhibitors, used when there is no event and when the
         * event query fails.
         */
        val none = PersonEventQuery.Data(emptyList(), emptyList())
        val atEvent = if (eventId == null) Observable.just(none)
        else userRepository.getPersonAtEvent(userId, eventId).take(1).onErrorReturnItem(none)
        /**
         * zip pairs one value from each source. The three event sources emit at most once and then
         * complete, so at most one Result is produced. Errors from getUser are not caught here and
         * reach the subscriber.
         */
        return Observable.zip(userRepository.getUser(userId), slots, meetings, atEvent) { data, free, met, at -> result(person, data, free, met, at) }
    }

    private fun result(person: ChatRoomModel, data: UserQuery.Data, slots: List<Slot>, meetings: List<MeetingItem>, at: PersonEventQuery.Data): Result {
        // A query without a user gives an empty result with no ids and a hidden rating.
        val user = data.user ?: return Result(emptyList(), null, null, null, RatingVisibility.HIDDEN)
        val info = user.userInfo
        val status = ContactModels.of(info?.isSelf, info?.isConnected, info?.hasSentRequest)
        // Names fall back to those of the person passed in when the profile lacks them. The person
        // counts as online only when the presence status is exactly "ONLINE".
        val basic = UserBasicInfo(
            user.id, user.firstName ?: person.firstName, user.lastName ?: person.lastName,
            user.jobTitle, user.organization, user.photoUrl, person.type, status, info?.presenceStatus == "ONLINE"
        )
        // On the user's own profile the card is editable and shows no slots, and the availability,
        // meeting and feedback cards are left out.
        val self = status == ContactModels.SELF
        val cards = mutableListOf<PersonCard>(card(basic, status, self, if (self) emptyList() else slots))
        if (!self && slots.isNotEmpty()) cards += AvailabilitySection(SlotsGroup(slots))
        if (!self) cards += meetings.map { MeetingCardWrapper(it) }
        // the confirmed ones that are over, for the feedback asked of the user
        val held = meetings.filter { it.status == MeetingStatus.CONFIRMED && it.endDate.isBefore(ZonedDateTime.now()) }
        if (!self && held.isNotEmpty()) {
            // The last argument tells whether the user has already rated the meeting, that is,
            // whether it has a rating.
            cards += MeetingsCard("meetings", held.map { MeetingFeedback(it.id, it.endDate, it.userRating, it.userRating != null) })
        }
        user.receivedRequest?.let { request ->
            cards += PendingRequestItem(request.id, R.string.request_status_sent, basic.name, request.message)
        }
        // The biography card appears on the user's own profile even when the biography is blank.
        // For anyone else it appears only when the biography has text.
        if (self || !user.biography.isNullOrBlank()) cards += PersonProfile(user.biography, self)
        // Admins count as members too: an ADMIN status sets both flags, while a MEMBER status sets
        // only the second.
        val company = user.company?.let { c ->
            Company(c.id, c.name, c.description, c.websiteUrl, c.industry, c.logoUrl, c.size,
                c.tags?.filterNotNull()?.map { TextTag(it, null, true) },
                c.userStatus == Core_CompanyUserStatus.ADMIN, c.userStatus == Core_CompanyUserStatus.ADMIN || c.userStatus == Core_CompanyUserStatus.MEMBER)
        }
        // On their own profile the user gets the company section even without a company, in which
        // case null is passed in.
        if (company != null || self) cards += CompanySection(company)
        if (at.plannings.isNotEmpty()) {
            cards += ProgramCardWrapper(ProgramCard(R.string.common_program, at.plannings.map { Program.from(it) }, at.plannings.size, false, null))
        }
        if (at.exhibitors.isNotEmpty()) cards += ExhibitorsSection(ExhibitorsCard(at.exhibitors.map { ExhibitorItem.from(it) }))
        val connected = status == ContactModels.CONNECTED
        val qualification = user.qualification
        // A missing qualification or rating counts as 0.0 and so reads as not rated. For example,
        // 0.5 gives NOT_RATED, and 1.0 or more gives RATED.
        val rated = (qualification?.rating ?: 0.0) >= 1.0
        // The qualification card is added for connections only, whether or not a qualification
        // exists.
        if (connected) {
            cards += InfoCard(qualification?.tags?.map { TextTag(it) }, qualification?.note, qualification?.rating?.toFloat())
        }
        // connectionId is the user id only for a connection. userId is set from the loaded user on
        // this path, and tagsEdit is null.
        return Result(
            cards,
            if (connected) user.id else null,
            user.id,
            null,
            when {
                !connected -> RatingVisibility.HIDDEN
                rated -> RatingVisibility.RATED
                else -> RatingVisibility.NOT_RATED
            },
            basic
        )
    }

    /**
     * A null status leaves the icon and text empty and both connection flags false.
     */
    private fun card(person: ChatRoomModel, status: ContactModels?, editable: Boolean, slots: List<Slot> = emptyList()) = PersonCardItem(
        firstName = person.firstName,
        lastName = person.lastName,
        jobTitle = person.position,
        typeName = person.type,
        companyName = person.company,
        avatarUrl = person.image,
        statusIcon = status?.iconRes,
        statusText = status?.textRes,
        alreadyConnected = status == ContactModels.CONNECTED,
        connectionRequestPending = status == ContactModels.PENDING,
        isEditable = editable,
        slots = slots
    )
}
