/*
 * Data the event page is built from. EventContent sections are bound by the view holders,
 * EventItem tiles fill the config section, and DialogItem advertisements feed the pop-up.
 * EventAction values are what sections send back when tapped.
 */
package com.dravono.apps.android.ui.home.event.model

import com.dravono.apps.android.ui.myvisit.MyVisitsConfig
import com.dravono.apps.core.data.db.room.model.event.Event
import com.dravono.apps.core.data.model.twitter.Tweet
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.vh.VideoStream
import org.threeten.bp.ZonedDateTime

/** One section of the event page. */
interface EventContent

/** The skeleton the page shows in place of its sections while the event loads. */
object ScheduleSection : EventContent {
    /**
     * Returns the object itself, so ScheduleSection and ScheduleSection.Loading are the same
     * instance.
     */
    val Loading: ScheduleSection get() = this
}

/** The banner (or video) and the event's tiles. */
data class ConfigSection(val bannerUrl: String?, val items: List<EventItem>, val video: VideoStream?) : EventContent

/** The sponsors, by category. */
data class SectionedContent(val sections: List<EventSection>) : EventContent

/**
 * A null name shows the sponsors without a category header.
 */
data class EventSection(val name: String?, val sponsors: List<SponsorInfo>)

/**
 * tweets may be null, which the holder draws as no tweets; when loadingFailed is set, its status
 * line offers a reload.
 */
data class TwitterSection(val hashtag: String, val isLoading: Boolean, val loadingFailed: Boolean, val tweets: List<Tweet>?) : EventContent

/** Dates, address and description of the event. */
data class DetailsSection(
    val event: Event,
    val startDate: ZonedDateTime?,
    val endDate: ZonedDateTime?,
    val mapLocation: MapLocation?,
    val content: String?
) : EventContent

/**
 * The address is what the page shows; tapping it sends a MapAction with this location.
 */
data class MapLocation(val address: String, val longitude: Float, val latitude: Float)

/**
 * Its holder falls back to id as the text when name is null.
 */
data class SponsorInfo(
    val id: String,
    val name: String?,
    val eventId: String,
    val exhibitorId: String?,
    val logoUrl: String?,
    val url: String?,
    val isFullWidth: Boolean
)

/** A tile of the event page. */
sealed class EventItem {
    /**
     * Every tile shows name as its text on a background of color, and any tap sends an
     * OpenItemAction carrying the tile itself.
     */
    abstract val id: String
    abstract val name: String
    abstract val color: Int
}

/**
 * This is not the links package's LinkItem, which has other fields; the import decides which one a
 * file gets.
 */
data class LinkItem(override val id: String, override val name: String, override val color: Int, val image: String?, val url: String?, val isExternal: Boolean) : EventItem()
data class BadgeItem(override val id: String, override val name: String, override val color: Int, val image: String?, val badgeUrl: String?) : EventItem()
data class ConversationItem(override val id: String, override val name: String, override val color: Int, val image: String?, val channels: List<String>) : EventItem()
data class ExhibitorsItem(override val id: String, override val name: String, override val color: Int, val image: String?) : EventItem()
data class MapItem(override val id: String, override val name: String, override val color: Int, val image: String?, val venueId: String?) : EventItem()
data class MyVisitsItem(override val id: String, override val name: String, override val color: Int, val image: String?, val config: MyVisitsConfig) : EventItem()
data class ViewItem(override val id: String, override val name: String, override val color: Int, val image: String?) : EventItem()
data class ProgramItem(override val id: String, override val name: String, override val color: Int, val image: String?, val isCarousel: Boolean) : EventItem()
/**
 * categoryId sits between id and name, so positional arguments differ from those of the other
 * tiles.
 */
data class ProductsItem(override val id: String, val categoryId: String?, override val name: String, override val color: Int, val image: String?) : EventItem()
/**
 * The only tile without an image.
 */
data class InfoItem(override val id: String, override val name: String, override val color: Int, val routeKey: String) : EventItem()

/** The advertisement the page shows in a pop-up. */
sealed class DialogItem {
    abstract val id: String
    abstract val imageUrl: String?
}

data class RedirectDialogItem(override val id: String, override val imageUrl: String?, val redirectUrl: String) : DialogItem()
/**
 * The exhibitor comes before imageUrl here, unlike in RedirectDialogItem; the dialog keeps only
 * the exhibitor's id.
 */
data class ExhibitorAdvertisementItem(override val id: String, val exhibitor: ExhibitorItem, override val imageUrl: String?) : DialogItem()

/** What a section of the page asks the page to do. */
sealed class EventAction
data class OpenItemAction(val item: EventItem) : EventAction()
data class MapAction(val location: MapLocation) : EventAction()
data class TweetAction(val text: String) : EventAction()
data class SearchTwitterAction(val query: String) : EventAction()
/**
 * ReloadAction and TimezoneAction carry no data; a section sends the object itself.
 */
object ReloadAction : EventAction()
object TimezoneAction : EventAction()
data class SponsorAction(val sponsorInfo: SponsorInfo) : EventAction()
