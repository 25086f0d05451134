package com.dravono.apps.android.ui.notification.activity.model

import com.dravono.apps.android.ui.notification.list.model.MeetingModel
import com.dravono.apps.core.data.db.room.model.event.Event
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.model.ChatRoomModel
import org.threeten.bp.ZonedDateTime

/** An activity of the feed that can be marked seen. */
interface NotificationActivity {
    val id: String
    val seen: Boolean

    /**
     * Returns a copy with the new flag. Items are data classes, so a list changes by replacing
     * them.
     */
    fun withSeen(seen: Boolean): NotificationActivity
}

/**
 * One row of the activity feed, as ActivityNotificationMapper builds it from the server's activity:
 * when it happened and the header and detail texts (string resources; custom activities carry
 * their own texts).
 */
abstract class ActivityItem : NotificationActivity {
    abstract val date: ZonedDateTime
    abstract val headerRes: Int
    abstract val detailsRes: Int
}

data class ConnectionActivityItem(
    override val id: String,
    override val date: ZonedDateTime,
    override val seen: Boolean,
    override val headerRes: Int,
    override val detailsRes: Int,
    val user: ChatRoomModel
) : ActivityItem() {
    /**
     * A copy with only the seen flag changed, as in every activity kind below.
     */
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** An activity the organisers wrote (title and message), about what its resource names. */
abstract class CustomActivityItem : ActivityItem() {
    abstract val title: String
    abstract val message: String?
    override val headerRes: Int get() = 0
    override val detailsRes: Int get() = 0
}

data class CustomEventActivityItem(
    override val id: String, override val date: ZonedDateTime, override val seen: Boolean,
    override val title: String, override val message: String?, val event: Event
) : CustomActivityItem() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

data class CustomPlanningActivityItem(
    override val id: String, override val date: ZonedDateTime, override val seen: Boolean,
    override val title: String, override val message: String?, val session: ResourceInfo
) : CustomActivityItem() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

data class CustomExhibitorActivityItem(
    override val id: String, override val date: ZonedDateTime, override val seen: Boolean,
    override val title: String, override val message: String?, val exhibitor: ExhibitorDetails
) : CustomActivityItem() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

data class CustomRedirectActivityItem(
    override val id: String, override val date: ZonedDateTime, override val seen: Boolean,
    override val title: String, override val message: String?, val url: String
) : CustomActivityItem() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

data class CustomGenericActivityItem(
    override val id: String, override val date: ZonedDateTime, override val seen: Boolean,
    override val title: String, override val message: String?
) : CustomActivityItem() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/**
 * eventId is needed along with id to open the exhibitor's page.
 */
data class ExhibitorDetails(val id: String, val eventId: String, val name: String, val description: String?, val logoUrl: String?)

/** A session (or other planning entry) an activity is about. */
data class ResourceInfo(val id: String, val title: String, val date: ZonedDateTime, val event: Event?)

/** A meeting request the user can still answer (pending) or has answered. */
data class MeetingActionState(val pending: Boolean)

/**
 * title and detail are string resource ids, not texts. They back headerRes and detailsRes.
 */
data class MeetingActivityItem(
    override val id: String,
    override val date: ZonedDateTime,
    override val seen: Boolean,
    val title: Int,
    val detail: Int,
    val user: ChatRoomModel?,
    val meeting: MeetingModel,
    val event: Event,
    val exhibitor: ExhibitorItem?,
    val isVirtual: Boolean?,
    val meetingAction: MeetingActionState?
) : ActivityItem() {
    override val headerRes: Int get() = title
    override val detailsRes: Int get() = detail
    /**
     * A null isVirtual counts as not a webinar.
     */
    val isWebinar: Boolean get() = isVirtual == true

    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** An activity about a session: a reminder that it starts, or a request to rate it. */
abstract class SessionReminderItem : ActivityItem() {
    /**
     * The session the reminder or rate request is about. A tap opens it.
     */
    abstract val session: ResourceInfo
}

data class SessionReminderActivityItem(
    override val id: String,
    override val date: ZonedDateTime,
    override val seen: Boolean,
    override val headerRes: Int,
    override val detailsRes: Int,
    override val session: ResourceInfo
) : SessionReminderItem() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}

/** A request to rate a session, with the grade and comment given so far (none yet: null). */
data class SessionRateItem(
    override val id: String,
    override val date: ZonedDateTime,
    override val seen: Boolean,
    override val headerRes: Int,
    override val detailsRes: Int,
    override val session: ResourceInfo,
    val grade: Float?,
    val comment: String?,
    val isLoading: Boolean = false
) : SessionReminderItem() {
    override fun withSeen(seen: Boolean) = copy(seen = seen)
}
