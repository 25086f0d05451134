/*
 * Turns one server activity record into the item model shown in the notification activity list, or
 * into null when it cannot be shown. mapActivity is the only public entry point: it finds which
 * activity fragment is present and passes the id, the parsed date, the seen flag and that fragment
 * to a private mapper for its kind. Each mapper picks title and detail string resource ids from
 * the activity's kind enum and builds user, exhibitor, meeting or resource models. Events are
 * resolved through the shared events memory cache. Unknown kinds, a missing user or an unmatched
 * fragment are logged and give null, so callers must drop null results.
 */
package com.dravono.apps.android.ui.notification

import app.cache.CrashReporter
import shared.common.util.date.parser.DateParser
import com.dravono.apps.android.coreapi.fragment.Activity
import com.dravono.apps.android.coreapi.fragment.ConnectionActivity
import com.dravono.apps.android.coreapi.fragment.CustomActivity
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.dravono.apps.android.coreapi.fragment.ExhibitorMeetingAssignedActivity
import com.dravono.apps.android.coreapi.fragment.ExhibitorMeetingUnassignedActivity
import com.dravono.apps.android.coreapi.fragment.MeetingActivity
import com.dravono.apps.android.coreapi.fragment.ScannedConnectionActivity
import com.dravono.apps.android.coreapi.fragment.Session
import com.dravono.apps.android.coreapi.fragment.SessionActivity
import com.dravono.apps.android.coreapi.type.Core_ConnectionRequestActivityKind
import com.dravono.apps.android.coreapi.type.Core_ConnectionScanActivityKind
import com.dravono.apps.android.coreapi.type.Core_ExhibitorMeetingAssignedActivityKind
import com.dravono.apps.android.coreapi.type.Core_ExhibitorMeetingUnassignedActivityKind
import com.dravono.apps.android.coreapi.type.Core_MeetingActivityKind
import com.dravono.apps.android.coreapi.type.Core_MeetingStatus
import com.dravono.apps.android.coreapi.type.Core_PlanningActivityKind
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.notification.activity.model.ActivityItem
import com.dravono.apps.android.ui.notification.activity.model.ConnectionActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomEventActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomExhibitorActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomGenericActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomPlanningActivityItem
import com.dravono.apps.android.ui.notification.activity.model.CustomRedirectActivityItem
import com.dravono.apps.android.ui.notification.activity.model.ExhibitorDetails
import com.dravono.apps.android.ui.notification.activity.model.MeetingActionState
import com.dravono.apps.android.ui.notification.activity.model.MeetingActivityItem
import com.dravono.apps.android.ui.notification.activity.model.ResourceInfo
import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem
import com.dravono.apps.android.ui.notification.activity.model.SessionReminderActivityItem
import com.dravono.apps.android.ui.notification.activity.model.SessionReminderItem
import com.dravono.apps.android.ui.notification.list.model.MeetingModel
import com.dravono.apps.core.data.EventsMemoryCache
import com.dravono.apps.core.data.db.room.model.event.Event
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.utils.ModelMapper

import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * Keeps no state of its own besides the injected cache, so each result depends only on the input
 * activity and on what the cache holds at the time of the call.
 */
class ActivityNotificationMapper(private val eventsMemoryCache: EventsMemoryCache) {

    // Prefers the cached event, falling back to one built from the basic info.
    private fun resolveEvent(basicInfo: EventBasicInfo): Event {
        // The fallback Event is built before the cache lookup, so it is created on every call and
        // thrown away whenever the cache has the event.
        val fetchedEvent = Event.fromBasicInfo(basicInfo)
        // The lookup is keyed by the basic info id, so a cached event with the same id wins even
        // if its fields differ from the basic info that came with the activity.
        return eventsMemoryCache.getEvent(basicInfo.id) ?: fetchedEvent
    }

    /**
     * Sends the same message to Timber at error level and to the crash reporter, so every dropped
     * activity leaves a trace in both; callers embed the activity's toString in the message.
     */
    private fun log(message: String) {
        Timber.e(message)
        CrashReporter.INSTANCE.log(message)
    }

    /**
     * Maps an accepted or rejected connection request; returns null when no user can be found or
     * the kind is UNKNOWN__.
     */
    private fun mapConnectionActivity(
        id: String,
        date: ZonedDateTime,
        seen: Boolean,
        activity: ConnectionActivity
    ): ConnectionActivityItem? {
        // requestInterface may be null, and every access after it uses safe calls, so a missing
        // request interface simply yields a null user.
        val requestInterface = activity.request.fragments.requestInterface
        // The event-person view is preferred; the plain user is used only when the event person or
        // its basic info is missing. If both are missing, user stays null.
        val user = requestInterface?.eventPerson?.fragments?.basicEventPersonInfo?.let { ModelMapper.mapEventPerson(it) }
            ?: requestInterface?.user?.fragments?.basicUserInfo?.let { ModelMapper.mapUser(it) }

        // Without a user the item cannot be built, so the whole activity is dropped instead of
        // being shown with an empty person.
        if (user == null) {
            log("Given activity doesn't contain user, ignoring. Activity: $activity")
            return null
        }
        // Both accepted kinds share the new-contact title, and only a received rejection gets the
        // declined title. Because this when is an expression over an enum, Kotlin requires every
        // constant to be listed, so a new kind must be added here.
        val title: Int = when (activity.connectionKind) {
            Core_ConnectionRequestActivityKind.REQUEST_SENT_ACCEPTED, Core_ConnectionRequestActivityKind.REQUEST_RECEIVED_ACCEPTED -> R.string.notif_title_new_contact
            Core_ConnectionRequestActivityKind.REQUEST_RECEIVED_REJECTED -> R.string.activity_request_declined
            Core_ConnectionRequestActivityKind.UNKNOWN__ -> {
                log("Unknown Kind for connection activity, ignoring. Activity: $activity")
                return null
            }
        }
        // The detail text separates who sent the request, which the title does not. UNKNOWN__ has
        // already returned in the title step, so its branch here exists only to keep the when
        // exhaustive.
        val detail: Int = when (activity.connectionKind) {
            Core_ConnectionRequestActivityKind.REQUEST_RECEIVED_ACCEPTED -> R.string.activity_connection_detail_received_accepted
            Core_ConnectionRequestActivityKind.REQUEST_SENT_ACCEPTED -> R.string.activity_connection_detail_sent_accepted
            Core_ConnectionRequestActivityKind.REQUEST_RECEIVED_REJECTED -> R.string.activity_connection_detail_received_rejected
            Core_ConnectionRequestActivityKind.UNKNOWN__ -> {
                log("Unknown Kind for connection activity, ignoring. Activity: $activity")
                return null
            }
        }

        return ConnectionActivityItem(id, date, seen, title, detail, user)
    }

    /**
     * Maps a badge or QR-style scan connection; as with requests, returns null when no user can be
     * built or the kind is unknown.
     */
    private fun mapScannedConnectionActivity(
        id: String,
        date: ZonedDateTime,
        seen: Boolean,
        activity: ScannedConnectionActivity
    ): ConnectionActivityItem? {
        // Only eventPerson is optional on the scan; scan.user is read without a safe call, while
        // its basic info may still be null and fall through to the null check below.
        val user = activity.scan.eventPerson?.fragments?.basicEventPersonInfo?.let { ModelMapper.mapEventPerson(it) }
            ?: activity.scan.user.fragments.basicUserInfo?.let { ModelMapper.mapUser(it) }
        if (user == null) {
            log("Given activity doesn't contain user, ignoring. Activity: $activity")
            return null
        }

        // Every scan uses the same title, so only the detail varies with the scan direction.
        val title: Int = R.string.notif_title_new_contact

        // SCAN_SENT and SCAN_RECEIVED pick different detail strings; UNKNOWN__ drops the activity.
        val detail: Int = when (activity.kind) {
            Core_ConnectionScanActivityKind.SCAN_SENT -> R.string.activity_connection_detail_sent_scan
            Core_ConnectionScanActivityKind.SCAN_RECEIVED -> R.string.activity_connection_detail_received_scan
            Core_ConnectionScanActivityKind.UNKNOWN__ -> {
                log("Unknown Kind for scan connection activity, ignoring. Activity: $activity")
                return null
            }
        }

        return ConnectionActivityItem(id, date, seen, title, detail, user)
    }

    /**
     * Never returns null: tries the resource as an event, then a planning entry, then an
     * exhibitor, then a redirect URL, and falls back to a generic item when none matches.
     */
    private fun mapCustomActivity(
        id: String,
        date: ZonedDateTime,
        seen: Boolean,
        activity: CustomActivity
    ): CustomActivityItem {
        val title: String = activity.content.title
        val message: String? = activity.content.message
        // A nullable var is used because each candidate is assigned inside a let lambda.
        var customItem: CustomActivityItem? = null

        // The asCore_ accessors are non-null only for the matching resource type, so at most one
        // of them applies to a given resource.
        activity.resource.asCore_Event?.let {
            val resource = resolveEvent(it.fragments.eventBasicInfo)

            customItem = CustomEventActivityItem(id, date, seen, title, message, resource)
        }

        // Each later check runs only while nothing has matched yet, so the first type in the fixed
        // order wins.
        if (customItem == null) {
            activity.resource.asCore_Planning?.let {
                // The planning's event is optional, so ResourceInfo.event is null when the
                // planning has no event. beginsAt is parsed with the same DateParser used for
                // activity dates.
                val planningInfo = ResourceInfo(
                    id = it.id,
                    title = it.title,
                    date = DateParser.parse(it.beginsAt),
                    event = it.event?.fragments?.eventBasicInfo?.let { basicInfo -> resolveEvent(basicInfo) }
                )
                customItem = CustomPlanningActivityItem(id, date, seen, title, message, planningInfo)
            }
        }

        if (customItem == null) {
            activity.resource.asCore_Exhibitor?.let {
                // Unlike the event and planning cases, the exhibitor's event is not resolved
                // through the cache; only its id is copied.
                val exhibitor = ExhibitorDetails(
                    id = it.id,
                    eventId = it._event.fragments.eventBasicInfo.id,
                    name = it.name,
                    description = it.description,
                    logoUrl = it.logoUrl
                )
                customItem = CustomExhibitorActivityItem(id, date, seen, title, message, exhibitor)
            }
        }

        if (customItem == null) {
            activity.resource.asCore_ActivityRedirectUrl?.let {
                // A redirect item carries just the URL next to the shared title and message.
                customItem = CustomRedirectActivityItem(id, date, seen, title, message, it.url)
            }
        }

        if (customItem == null) {
            // Reached for any resource type not matched above, so the content's title and message
            // are still shown.
            return CustomGenericActivityItem(id, date, seen, title, message)
        }
        // The !! is needed because Kotlin cannot smart-cast a local var captured and changed in
        // lambdas; the null case has already returned above.
        return customItem!!
    }

    /**
     * Maps a meeting with an assigned exhibitor contact; the returned item has no meeting action,
     * and the result is null only for the UNKNOWN__ kind.
     */
    private fun mapExhibitorMeetingAssignedActivity(
        id: String,
        date: ZonedDateTime,
        seen: Boolean,
        activity: ExhibitorMeetingAssignedActivity
    ): MeetingActivityItem? {
        // withPerson is read without safe calls here, so the other party of an assigned meeting is
        // always present.
        val user = ModelMapper.mapEventPerson(activity.withPerson.fragments.basicEventPersonInfo)
        // The exhibitor's eventId comes from the exhibitor's event basic info, not from the
        // cache-resolved event below.
        val eventId = activity.exhibitor.event.fragments.eventBasicInfo.id
        // The list models are filled from the basic exhibitor info. focusAreas is always null
        // here, a missing bookmark flag counts as false, and the header group is the groupBy name
        // when present.
        val exhibitor = ExhibitorItem(
            id = activity.exhibitor.fragments.basicExhibitorInfo.id,
            eventId = eventId,
            name = activity.exhibitor.fragments.basicExhibitorInfo.name,
            description = activity.exhibitor.fragments.basicExhibitorInfo.description,
            booth = activity.exhibitor.fragments.basicExhibitorInfo.booth,
            focusAreas = null,
            logoUrl = activity.exhibitor.fragments.basicExhibitorInfo.logoUrl,
            isBookmarked = activity.exhibitor.fragments.basicExhibitorInfo.isBookmarked ?: false,
            headerGroupName = activity.exhibitor.fragments.basicExhibitorInfo.groupBy?.name
        )

        // A reminder uses the same detail string as plain meeting reminders; sent and received
        // assignments get their own exhibitor texts.
        val detail: Int = when (activity.meetingAssignedKind) {
            Core_ExhibitorMeetingAssignedActivityKind.MEETING_SENT -> R.string.notificatins_activities_exhibitor_meeting_sent
            Core_ExhibitorMeetingAssignedActivityKind.MEETING_RECEIVED -> R.string.notificatins_activities_exhibitor_meeting_received_assigned
            Core_ExhibitorMeetingAssignedActivityKind.MEETING_RECEIVED_REMINDER -> R.string.activity_meeting_detail_remainder
            Core_ExhibitorMeetingAssignedActivityKind.UNKNOWN__ -> {
                log("Unknown kind of Meeting Activity, ignoring. Activity: $activity")
                return null
            }
        }

        // Sent and received assignments share the new-meeting title, so only the detail tells them
        // apart.
        val title: Int = when (activity.meetingAssignedKind) {
            Core_ExhibitorMeetingAssignedActivityKind.MEETING_RECEIVED, Core_ExhibitorMeetingAssignedActivityKind.MEETING_SENT -> R.string.activity_meeting_title_new
            Core_ExhibitorMeetingAssignedActivityKind.MEETING_RECEIVED_REMINDER -> R.string.activity_meeting_title_remainder
            Core_ExhibitorMeetingAssignedActivityKind.UNKNOWN__ -> {
                log("Unknown kind of Meeting Activity, ignoring. Activity: $activity")
                return null
            }
        }

        val meetingFragment = activity.meeting.fragments.meeting
        val meetingPlace = meetingFragment.place.fragments.meetingPlace
        // The place label is "group • name" when a group exists and just the name otherwise; for
        // example group "Hall B" and name "Table 4" give "Hall B • Table 4".
        val placeName = StringBuilder().also {
            if (meetingPlace.group != null) {
                it.append(meetingPlace.group)
                it.append(" • ")
            }
            it.append(meetingPlace.name)
        }.toString()
        // The meeting model takes its event id and title from this resolved event, so a cached
        // copy overrides the basic info here.
        val event = resolveEvent(activity.exhibitor.event.fragments.eventBasicInfo)

        // No meeting URL is passed here, unlike the unassigned mapping, so the model keeps
        // whatever default MeetingModel declares.
        val meetingItem = MeetingModel(
            id = meetingFragment.id,
            placeName = placeName,
            beginsAt = DateParser.parse(meetingFragment.beginsAt),
            endsAt = DateParser.parse(meetingFragment.endsAt),
            eventId = event.id,
            eventTitle = event.title
        )

        // meetingAction is null, so no pending state is attached to assigned meetings; isVirtual
        // is read from the same place fragment used for the label.
        return MeetingActivityItem(
            id = id,
            date = date,
            seen = seen,
            title = title,
            detail = detail,
            user = user,
            meeting = meetingItem,
            event = event,
            exhibitor = exhibitor,
            isVirtual = activity.meeting.fragments.meeting.place.fragments.meetingPlace.isVirtual,
            meetingAction = null
        )
    }

    /**
     * Maps a meeting whose exhibitor has no assigned contact. The requester is kept as the user
     * only for incoming requests, and only those carry an action state.
     */
    private fun mapExhibitorMeetingUnassignedActivity(
        id: String,
        date: ZonedDateTime,
        seen: Boolean,
        activity: ExhibitorMeetingUnassignedActivity
    ): MeetingActivityItem? {
        // The requester is always mapped, but for every other kind the item's user is null.
        val requesterUser = ModelMapper.mapEventPerson(activity.requesterEventPerson.fragments.basicEventPersonInfo)
        val user = if (activity.meetingUnassignedKind == Core_ExhibitorMeetingUnassignedActivityKind.EXHIBITOR_MEETING_UNASSIGNED_REQUEST_RECEIVED) requesterUser else null
        // Here the exhibitor's eventId is read from basicExhibitorInfo.event, while the event
        // object below is resolved from activity.exhibitor.event.
        val exhibitor = ExhibitorItem(
            id = activity.exhibitor.fragments.basicExhibitorInfo.id,
            eventId = activity.exhibitor.fragments.basicExhibitorInfo.event.fragments.eventBasicInfo.id,
            name = activity.exhibitor.fragments.basicExhibitorInfo.name,
            description = activity.exhibitor.fragments.basicExhibitorInfo.description,
            booth = activity.exhibitor.fragments.basicExhibitorInfo.booth,
            focusAreas = null,
            logoUrl = activity.exhibitor.fragments.basicExhibitorInfo.logoUrl,
            isBookmarked = activity.exhibitor.fragments.basicExhibitorInfo.isBookmarked ?: false,
            headerGroupName = activity.exhibitor.fragments.basicExhibitorInfo.groupBy?.name
        )

        // Six known kinds each get their own detail; an accepted request reuses the sent-accepted
        // meeting text and a reminder the common reminder text.
        val detail: Int = when (activity.meetingUnassignedKind) {
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_CANCELLED_SENT -> R.string.activity_meeting_detail_sent_cancelled
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_CANCELLED_RECEIVED -> R.string.activity_meeting_detail_received_cancelled
            Core_ExhibitorMeetingUnassignedActivityKind.EXHIBITOR_MEETING_UNASSIGNED_REQUEST_RECEIVED -> R.string.notificatins_activities_exhibitor_meeting_received
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_ACCEPTED_RECEIVED -> R.string.activity_meeting_detail_sent_accepted
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_DECLINED -> R.string.activity_meeting_detail_exhibitor_meeting_unassigned_declined
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_REMINDER -> R.string.activity_meeting_detail_remainder
            Core_ExhibitorMeetingUnassignedActivityKind.UNKNOWN__ -> {
                log("Unknown kind of Meeting Activity, ignoring. Activity: $activity")
                return null
            }
        }

        // Both cancellation kinds share one title; an unknown kind logs and drops the activity, as
        // the detail step already did.
        val title: Int = when (activity.meetingUnassignedKind) {
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_CANCELLED_SENT, Core_ExhibitorMeetingUnassignedActivityKind.MEETING_CANCELLED_RECEIVED -> R.string.activity_meeting_title_cancelled
            Core_ExhibitorMeetingUnassignedActivityKind.EXHIBITOR_MEETING_UNASSIGNED_REQUEST_RECEIVED -> R.string.activity_meeting_title_exhibitor_new
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_ACCEPTED_RECEIVED -> R.string.activity_meeting_title_new
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_DECLINED -> R.string.activity_meeting_declined
            Core_ExhibitorMeetingUnassignedActivityKind.MEETING_REMINDER -> R.string.activity_meeting_title_remainder
            Core_ExhibitorMeetingUnassignedActivityKind.UNKNOWN__ -> {
                log("Unknown kind of Meeting Activity, ignoring. Activity: $activity")
                return null
            }
        }

        val meetingFragment = activity.meeting.fragments.meeting
        val meetingPlace = meetingFragment.place.fragments.meetingPlace
        // Same "group • name" label rule as the assigned mapping.
        val placeName = StringBuilder().also {
            if (meetingPlace.group != null) {
                it.append(meetingPlace.group)
                it.append(" • ")
            }
            it.append(meetingPlace.name)
        }.toString()
        // As in the assigned case, the meeting model's event id and title come from the
        // cache-resolved event.
        val event = resolveEvent(activity.exhibitor.event.fragments.eventBasicInfo)

        // This is the only meeting mapper that passes the meeting URL.
        val meetingItem = MeetingModel(
            id = meetingFragment.id,
            placeName = placeName,
            beginsAt = DateParser.parse(meetingFragment.beginsAt),
            endsAt = DateParser.parse(meetingFragment.endsAt),
            eventId = event.id,
            eventTitle = event.title,
            meetingUrl = activity.meetingUrl
        )

        // Only received requests can still be acted upon
        val meetingAction = if (activity.meetingUnassignedKind == Core_ExhibitorMeetingUnassignedActivityKind.EXHIBITOR_MEETING_UNASSIGNED_REQUEST_RECEIVED) {
            // The state is created for every received request. pending is true only when the
            // meeting status is exactly PENDING, and any other status gives a state with pending
            // false.
            MeetingActionState(pending = meetingFragment.status == Core_MeetingStatus.PENDING)
        } else {
            null
        }

        // Arguments are positional, so their order must follow the MeetingActivityItem
        // constructor: the same order that the assigned mapping passes by name.
        return MeetingActivityItem(
            id,
            date,
            seen,
            title,
            detail,
            user,
            meetingItem,
            event,
            exhibitor,
            activity.meeting.fragments.meeting.place.fragments.meetingPlace.isVirtual,
            meetingAction
        )
    }

    /**
     * Maps a person-to-person meeting activity. It has no exhibitor and no action state, and
     * returns null only for the UNKNOWN__ kind.
     */
    private fun mapMeetingActivity(
        id: String,
        date: ZonedDateTime,
        seen: Boolean,
        activity: MeetingActivity
    ): MeetingActivityItem? {
        // The other party comes from the meeting's withPerson, which is read without safe calls,
        // so it is always present.
        val user = ModelMapper.mapEventPerson(activity.meeting.withPerson.fragments.basicEventPersonInfo)

        // Each sent and received pair shares a title: new, declined or cancelled. The reminder has
        // its own title.
        val title: Int = when (activity.meetingKind) {
            Core_MeetingActivityKind.MEETING_REQUEST_SENT, Core_MeetingActivityKind.MEETING_REQUEST_RECEIVED -> R.string.activity_meeting_title_new
            Core_MeetingActivityKind.MEETING_REJECTED_RECEIVED, Core_MeetingActivityKind.MEETING_REJECTED_SENT -> R.string.activity_meeting_declined
            Core_MeetingActivityKind.MEETING_CANCELLED_RECEIVED, Core_MeetingActivityKind.MEETING_CANCELLED_SENT -> R.string.activity_meeting_title_cancelled
            Core_MeetingActivityKind.MEETING_REMINDER -> R.string.activity_meeting_title_remainder
            Core_MeetingActivityKind.UNKNOWN__ -> {
                log("Unknown kind of Meeting Activity, ignoring. Activity: $activity")
                return null
            }
        }

        // The detail separates sent from received for every pair; for example
        // MEETING_REJECTED_SENT gives the sent-rejected text.
        val detail: Int = when (activity.meetingKind) {
            Core_MeetingActivityKind.MEETING_REQUEST_RECEIVED -> R.string.activity_meeting_detail_received_accepted
            Core_MeetingActivityKind.MEETING_CANCELLED_RECEIVED -> R.string.activity_meeting_detail_received_cancelled
            Core_MeetingActivityKind.MEETING_REJECTED_RECEIVED -> R.string.activity_meeting_detail_received_rejected
            Core_MeetingActivityKind.MEETING_REQUEST_SENT -> R.string.activity_meeting_detail_sent_accepted
            Core_MeetingActivityKind.MEETING_CANCELLED_SENT -> R.string.activity_meeting_detail_sent_cancelled
            Core_MeetingActivityKind.MEETING_REJECTED_SENT -> R.string.activity_meeting_detail_sent_rejected
            Core_MeetingActivityKind.MEETING_REMINDER -> R.string.activity_meeting_detail_remainder
            Core_MeetingActivityKind.UNKNOWN__ -> {
                log("Unknown kind of Meeting Activity, ignoring. Activity: $activity")
                return null
            }
        }

        val meetingFragment = activity.meeting
        // Here the place is optional, so both the place label and isVirtual are null when the
        // meeting has no place.
        val meetingPlace = activity.meeting.place
        val placeName = meetingPlace?.let {
            StringBuilder().also { builder ->
                if (meetingPlace.group != null) {
                    builder.append(meetingPlace.group)
                    builder.append(" • ")
                }
                builder.append(meetingPlace.name)
            }.toString()
        }
        // The meeting model takes its event id and title straight from the basic info, while the
        // item's event field is resolved through the cache, so the two can differ when the cache
        // holds another version.
        val eventBasicInfo = activity.meeting.event.fragments.eventBasicInfo
        val event = eventBasicInfo
        val meetingItem = MeetingModel(
            id = meetingFragment.id,
            placeName = placeName,
            beginsAt = DateParser.parse(meetingFragment.beginsAt),
            endsAt = DateParser.parse(meetingFragment.endsAt),
            eventId = event.id,
            eventTitle = event.title
        )

        return MeetingActivityItem(
            id = id,
            date = date,
            seen = seen,
            title = title,
            detail = detail,
            user = user,
            meeting = meetingItem,
            event = resolveEvent(eventBasicInfo),
            exhibitor = null,
            isVirtual = activity.meeting.place?.isVirtual,
            meetingAction = null
        )
    }

    /**
     * Maps a session reminder or a session rating request to its item; returns null for an unknown
     * kind.
     */
    private fun mapSessionActivity(
        id: String,
        date: ZonedDateTime,
        seen: Boolean,
        activity: SessionActivity

    ): SessionReminderItem? {
        val sessionInfo: Session = activity.session.fragments.session
        // The session's event is optional, so ResourceInfo.event is null when the session has
        // none.
        val event: EventBasicInfo? = activity.session.fragments.session.event?.fragments?.eventBasicInfo

        val data = ResourceInfo(
            id = sessionInfo.id,
            title = sessionInfo.title,
            date = DateParser.parse(sessionInfo.beginsAt),
            event = event?.let { resolveEvent(it) }
        )

        // evaluation may be null; then the rating item gets null for both grade and comment.
        val evaluation = sessionInfo.evaluation
        // The when is the return value, but its UNKNOWN__ branch returns null from the whole
        // function directly.
        return when (activity.sessionKind) {
            // Reminder title and detail ids are fixed; only the session data changes.
            Core_PlanningActivityKind.SESSION_REMINDER -> SessionReminderActivityItem(
                id,
                date,
                seen,
                R.string.activity_session_reminder_title,
                R.string.activity_session_reminder_details,
                data
            )
            // The grade is turned into a Float for the rating item; for example a grade of 4
            // becomes 4.0f, and a missing grade stays null.
            Core_PlanningActivityKind.SESSION_FEEDBACK -> SessionRateItem(
                id,
                date,
                seen,
                R.string.activity_session_rate_title,
                R.string.activity_session_rate_details,
                data,
                evaluation?.grade?.toFloat(),
                evaluation?.comment
            )
            Core_PlanningActivityKind.UNKNOWN__ -> {
                log("Unknown kind of Session Activity, ignoring. Activity: $activity")
                return null
            }
        }
    }

    /**
     * If more than one fragment were set, the first branch in the when below would win:
     * connection, scanned connection, meeting, session, custom, assigned exhibitor meeting, then
     * unassigned exhibitor meeting.
     */
    fun mapActivity(activity: Activity): ActivityItem? {
        val connectionActivity = activity.fragments.connectionActivity
        val scannedConnectionActivity = activity.fragments.scannedConnectionActivity
        val meetingActivity = activity.fragments.meetingActivity
        val sessionActivity = activity.fragments.sessionActivity
        val customActivity = activity.fragments.customActivity
        val exhibitorMeetingUnassigned = activity.fragments.exhibitorMeetingUnassignedActivity
        val exhibitorMeetingAssigned = activity.fragments.exhibitorMeetingAssignedActivity

        // The activity date is parsed inside the chosen branch only, so the fallback branch never
        // parses it.
        return when {
            connectionActivity != null -> mapConnectionActivity(
                activity.id,
                DateParser.parse(activity.date),
                activity.seen,
                connectionActivity
            )
            scannedConnectionActivity != null -> mapScannedConnectionActivity(
                activity.id,
                DateParser.parse(activity.date),
                activity.seen,
                scannedConnectionActivity
            )
            meetingActivity != null -> mapMeetingActivity(
                activity.id,
                DateParser.parse(activity.date),
                activity.seen,
                meetingActivity
            )
            sessionActivity != null -> mapSessionActivity(
                activity.id,
                DateParser.parse(activity.date),
                activity.seen,
                sessionActivity
            )
            customActivity != null -> mapCustomActivity(
                activity.id,
                DateParser.parse(activity.date),
                activity.seen,
                customActivity
            )
            exhibitorMeetingAssigned != null -> mapExhibitorMeetingAssignedActivity(
                activity.id,
                DateParser.parse(activity.date),
                activity.seen,
                exhibitorMeetingAssigned
            )
            exhibitorMeetingUnassigned != null -> mapExhibitorMeetingUnassignedActivity(
                activity.id,
                DateParser.parse(activity.date),
                activity.seen,
                exhibitorMeetingUnassigned
            )
            else -> {
                // No fragment matched, so the activity is logged and dropped like an unknown kind.
                log("Couldn't find mapping for given activity, ignoring. Activity: $activity")
                null
            }
        }
    }
}
