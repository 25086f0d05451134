/*
 * Drives an event's home screen. observeEvent stores the id or slug, loads the event at once and
 * reloads it whenever the repository reports a change for that id. Each EventData item from the
 * repository becomes one EventState. That state holds a config section with the view tiles,
 * optional sponsor and Twitter sections and a details section, plus coloring, an advertisement
 * dialog and a profile mask. When the event has a hashtag, tweets are fetched afterwards and
 * written into the matching Twitter section. Request disposables are disposed before each new
 * load, so an older request cannot update the state of a newer one.
 */
package com.dravono.apps.android.ui.home.event

import android.content.Context
import android.graphics.Color
import app.cache.CrashReporter
import app.coloring.AppColoring
import app.coloring.ColoringManager
import com.dravono.apps.android.coreapi.EventQuery
import com.dravono.apps.android.coreapi.type.Core_BadgeTypeEnum
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode
import com.dravono.apps.android.coreapi.type.Core_EventViewsLayout
import com.dravono.apps.android.coreapi.type.Core_RedirectUrlOpenAsEnum
import com.dravono.apps.android.coreapi.type.Core_SponsorModeEnum
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.home.event.model.ConfigSection
import com.dravono.apps.android.ui.home.event.model.ConversationItem
import com.dravono.apps.android.ui.home.event.model.DetailsSection
import com.dravono.apps.android.ui.home.event.model.DialogItem
import com.dravono.apps.android.ui.home.event.model.EventItem
import com.dravono.apps.android.ui.home.event.model.EventSection
import com.dravono.apps.android.ui.home.event.model.ExhibitorAdvertisementItem
import com.dravono.apps.android.ui.home.event.model.ExhibitorsItem
import com.dravono.apps.android.ui.home.event.model.LinkItem
import com.dravono.apps.android.ui.home.event.model.MapItem
import com.dravono.apps.android.ui.home.event.model.MapLocation
import com.dravono.apps.android.ui.home.event.model.MyVisitsItem
import com.dravono.apps.android.ui.home.event.model.ProductsItem
import com.dravono.apps.android.ui.home.event.model.ProgramItem
import com.dravono.apps.android.ui.home.event.model.RedirectDialogItem
import com.dravono.apps.android.ui.home.event.model.ScheduleSection
import com.dravono.apps.android.ui.home.event.model.SectionedContent
import com.dravono.apps.android.ui.home.event.model.SponsorInfo
import com.dravono.apps.android.ui.home.event.model.TwitterSection
import com.dravono.apps.android.ui.home.event.model.ViewItem
import com.dravono.apps.android.ui.home.event.model.BadgeItem
import com.dravono.apps.android.ui.myvisit.MyVisitsConfig
import com.dravono.apps.android.ui.person.mask.Mask
import com.dravono.apps.android.ui.person.mask.NoMask
import com.dravono.apps.android.ui.person.mask.ProfileMask
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.db.room.model.event.Event
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.model.event.EventData
import com.dravono.apps.core.data.model.twitter.Tweet
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.vh.VideoStream
import com.dravono.apps.core.ui.base.BaseView
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.model.PlayerType
import com.dravono.apps.core.ui.utils.ModelMapper
import com.dravono.apps.core.ui.utils.ViewUtils
import shared.common.util.date.parser.DateParser
import com.dravono.apps.analytics.AnalyticsTracker
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.net.URLEncoder
import timber.log.Timber

/**
 * Keeps the loaded event's identity, tiles and layout mode between fetches. Tweet results are
 * delivered on mainThreadScheduler, and the delayed loading placeholder is posted on
 * computationScheduler.
 */
class EventViewModel(
    private val context: Context,
    private val appColoringManager: ColoringManager,
    private val analytics: AnalyticsTracker,
    private val mainThreadScheduler: Scheduler,
    private val computationScheduler: Scheduler,
    private val preferencesManager: PreferencesManager
) : BaseViewModel<EventState>(), BaseView {

    /**
     * Disposed at the start of each loadEvent, so an earlier fetch stops emitting into the state.
     */
    private var eventDisposable: Disposable? = null
    /**
     * Replaced on every observeEvent call, so only the latest change subscription can trigger
     * refreshes.
     */
    private var eventChangesDisposable: Disposable? = null

    /**
     * toggleTimezoneDisplay copies this Room entity, so the toggle does nothing until a fetch has
     * delivered an event.
     */
    private var currentEvent: Event? = null
    private var items: List<EventItem> = emptyList()

    private var slug: String? = null
    private var title: String? = null

    private var refreshing = false

    // region VIEWMODE
    private var viewMode = ViewMode.LIST
    // endregion VIEWMODE

    // region TWITTER
    private var twitterHashtag: String? = null
    /**
     * Disposed before each tweet request and each event load, so only the latest request updates
     * the Twitter section.
     */
    private var twitterDisposable: Disposable? = null
    /**
     * Maximum number of tweets requested. It is read once from resources when the view model is
     * built.
     */
    private val tweetsDisplayLimit = context.resources.getInteger(R.integer.tweets_display_limit)
    // endregion TWITTER

    init {
        // Gives observers an empty state before any load starts.
        setState(EventState(title = null, sections = emptyList(), viewMode = viewMode, coloring = null, dataLoading = false))
    }

    fun shouldRefresh(): Boolean = refreshing

    /**
     * @param slug Used if the event id is not known
     */
    private fun loadEvent(eventId: String?, slug: String?) {
        // Cancels the pending tweet and event requests and clears the hashtag, so results for the
        // previous event cannot reach the new state.
        twitterDisposable?.dispose()
        eventDisposable?.dispose()
        twitterHashtag = null

        // With both identifiers missing, the case is logged, the state is set empty without a
        // loading placeholder, and no fetch is started.
        if (eventId == null && slug == null) {
            CrashReporter.INSTANCE.log("Unexpected error: view model received null for both event id and event slug!!")
            setState(EventState(title = null, sections = emptyList()))
            return
        } else {
            // The Loading schedule section is posted after EVENT_DATA_LOADING_DELAY_IN_MS (150 ms)
            // on computationScheduler, not at once.
            setStateDelayed(
                EventState(
                    title = null,
                    sections = listOf(ScheduleSection.Loading),
                    viewMode = viewMode,
                    coloring = null,
                    dataLoading = true
                ),
                EVENT_DATA_LOADING_DELAY_IN_MS,
                computationScheduler
            )
        }

        // The repository stream may emit more than once, and each onNext item rebuilds the whole
        // state. onComplete only logs.
        val disposable = eventsRepository.getEvent(eventId, slug)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = ::onEventFetchError,
                onComplete = ::onEventFetchCompleted,
                onNext = ::onEventFetched
            )

        // Stored in eventDisposable so the next load can cancel it, and also registered with the
        // base class's disposables.
        eventDisposable = disposable
        addDisposable(disposable)
    }

    private fun onEventFetched(data: EventData) {
        // The Room entity is kept for timezone toggling. Everything else on the screen is built
        // from the query data in data.data.
        currentEvent = data.event
        val event = data.data.core_event

        // getEventColoring also installs the parsed coloring in the manager. If parsing fails, the
        // manager's default coloring is used instead.
        val coloring = getEventColoring(data.data) ?: appColoringManager.defaultColoring
        // viewMode must be set before the views are mapped below, because createEventItem chooses
        // the color handling and the image by it.
        viewMode = if (event.contents.viewsLayout == Core_EventViewsLayout.GRID) ViewMode.GRID else ViewMode.LIST

        // Views that match none of the known fragments map to null and are dropped.
        items = event.contents.views.mapNotNull { createEventItem(it, coloring) }

        twitterHashtag = event.twitterHashtag
        title = event.title
        // After this point, refresh and logEventViewClick use the server's id even when the screen
        // was opened by slug only. The id is also saved as the selected event.
        eventId = event.id
        preferencesManager.selectedEventId = event.id
        slug = event.slug

        val bannerUrl = event.bannerUrl
        // Picks the banner video in the order iframe, YouTube, Vimeo; the first type with a
        // non-null source or id wins. The base URL is the configured app web domain, or else the
        // player type's default. With no embedded video, video is null.
        val video = with(event.banner?.embeddedVideo) {
            this?.asCore_IframeEmbeddedVideo?.iframeSource?.let { src ->
                VideoStream(src, src, null, null, false, PlayerType.IFRAME, preferencesManager.appConfig?.appWebDomain ?: PlayerType.IFRAME.defaultBaseUrl)
            } ?: this?.asCore_YoutubeEmbeddedVideo?.videoId?.let { id ->
                VideoStream(id, id, null, null, false, PlayerType.YOUTUBE, preferencesManager.appConfig?.appWebDomain ?: PlayerType.YOUTUBE.defaultBaseUrl)
            } ?: this?.asCore_VimeoEmbeddedVideo?.videoId?.let { id ->
                VideoStream(id, id, null, null, false, PlayerType.VIMEO, preferencesManager.appConfig?.appWebDomain ?: PlayerType.VIMEO.defaultBaseUrl)
            }
        }
        val configSection = ConfigSection(bannerUrl, items, video)

        // Builds one EventSection for each non-null category that has a sponsor list, dropping
        // sponsors that toSponsorInfo rejects. If no section results, sponsorsContent is null and
        // is left out of the sections.
        val sponsorsContent = event.sponsorsByCategory.fold(mutableListOf<EventSection>()) { acc, category ->
            val section = category?.sponsors?.let { sponsors ->
                EventSection(category.name, sponsors.mapNotNull { it?.toSponsorInfo(event.id) })
            }
            section?.let(acc::add)
            acc
        }.takeIf { it.isNotEmpty() }?.let(::SectionedContent)

        // Starts in the loading state. fetchTweets, called at the end, replaces it by matching the
        // hashtag.
        val twitterContent = twitterHashtag?.let { TwitterSection(it, isLoading = true, loadingFailed = false, tweets = emptyList()) }

        // A map location exists only when the address formats. Missing coordinates fall back to
        // 0.0f, so an address without a latitude gets latitude 0.
        val mapLocation = event.address?.fragments?.address?.let(ModelMapper::formatAddress)?.let { addressString ->
            MapLocation(
                address = addressString,
                longitude = event.longitude?.toFloat() ?: 0.0f,
                latitude = event.latitude?.toFloat() ?: 0.0f
            )
        }
        val detailsSection = DetailsSection(
            event = data.event,
            startDate = DateParser.parse(event.beginsAt),
            endDate = DateParser.parse(event.endsAt),
            mapLocation = mapLocation,
            content = event.htmlDescription
        )

        // Null when the repository already marks this event as hidden.
        val dialog = getAdvertisementDialog(data.data)
        val mask = buildMask(data.data)

        // The same flag feeds attending and attendingEnabled, so attendingEnabled is false for a
        // user who is not attending.
        val isAttending = event.userStatus?.isAttending ?: false
        // This order is the screen order: config, sponsors, tweets, details. A null sponsor or
        // Twitter section is skipped.
        val sections = listOfNotNull(configSection, sponsorsContent, twitterContent, detailsSection)
        setState(
            EventState(
                title = event.title,
                sections = sections,
                viewMode = viewMode,
                coloring = coloring,
                dialog = dialog,
                mask = mask,
                attending = isAttending,
                attendingEnabled = isAttending
            )
        )

        // Tweets are requested only after setState, so onTweetsFetched finds the placeholder
        // TwitterSection it replaces.
        if (twitterHashtag != null) {
            fetchTweets()
        }
    }

    private fun onEventFetchError(e: Throwable) {
        Timber.e(e, "Error fetching an event!")
        // Keeps whatever sections the state currently holds and adds only the mapped error
        // message.
        setState(currentState.copy(errorMessage = errorMapper.getErrorMessage(e)))
    }

    private fun onEventFetchCompleted() {
        Timber.i("Successfully fetched event.")
    }

    /**
     * Swaps only the DetailsSection for a copy carrying the updated entity, and clears
     * errorMessage and dialog. If the state has no DetailsSection, nothing is set.
     */
    private fun onTimezoneChanged(event: Event) {
        currentEvent = event
        currentState.sections
            .filterIsInstance<DetailsSection>()
            .firstOrNull()
            ?.copy(event = event)
            ?.let { updated -> currentState.sections.map { if (it is DetailsSection) updated else it } }
            ?.let { setState(currentState.copy(sections = it, errorMessage = null, dialog = null)) }
    }

    private fun onTimezoneChangeError(e: Throwable) {
        Timber.e(e, "Error updating timezone setting for the event!")
        setState(currentState.copy(errorMessage = errorMapper.getErrorMessage(e)))
    }

    // region TWEETS
    fun fetchTweets() {
        // Public so the view can retry. Any running request is disposed first, so repeated calls
        // leave one request alive.
        twitterDisposable?.dispose()
        // The tag is captured here so the callbacks match the section by the tag this request
        // used, even if loadEvent later changes twitterHashtag.
        val tag = twitterHashtag
        if (tag == null) {
            Timber.w("Can't fetch twitter info: either event or its twitter tag is null!")
            return
        }

        // The tag is URL-encoded as UTF-8 before it goes into the query, so "#" becomes "%23".
        val query = URLEncoder.encode(tag, "utf-8")
        val tweetsFetchDisposable = eventsRepository.getTweets(query, tweetsDisplayLimit)
            .subscribeOn(ioScheduler)
            .observeOn(mainThreadScheduler)
            .subscribeBy(
                onError = { onTweetsFetchError(it, tag) },
                onSuccess = { onTweetsFetched(tag, it.tweets) }
            )
        addDisposable(tweetsFetchDisposable)
        twitterDisposable = tweetsFetchDisposable
    }

    /**
     * Replaces the TwitterSection with the same hashtag by a finished one. If the list is null or
     * empty, that inserted instance is removed again, so the screen shows no Twitter section.
     */
    private fun onTweetsFetched(hashtag: String, tweets: List<Tweet>?) {
        val section = TwitterSection(hashtag, isLoading = false, loadingFailed = false, tweets = tweets)
        val newSections = currentState.sections.map {
            if (it is TwitterSection && it.hashtag == hashtag) {
                return@map section
            } else {
                return@map it
            }
        }.toMutableList()
        if (tweets.isNullOrEmpty()) newSections.remove(section)
        setState(currentState.copy(sections = newSections, dataLoading = false))
    }

    private fun onTweetsFetchError(e: Throwable, hashtag: String) {
        Timber.e(e, "Error fetching tweets")
        // On failure the section stays in place, marked loadingFailed with no tweets, and
        // dataLoading is cleared.
        val section = TwitterSection(hashtag, isLoading = false, loadingFailed = true, tweets = emptyList())
        val newSections = currentState.sections.map { if (it is TwitterSection && it.hashtag == hashtag) section else it }
        setState(currentState.copy(sections = newSections, dataLoading = false))
    }

    // endregion TWEETS

    // region GETTERS
    val eventTitle: String?
        get() = title

    val eventSlug: String?
        get() = slug

    // endregion GETTERS

    // region UTILS
    private fun getEventColoring(data: EventQuery.Data): AppColoring? {
        // Color.parseColor throws for a missing or malformed color string. runCatching turns that
        // into null, so the caller uses the default coloring. On success the adjusted coloring is
        // also set on the manager.
        val configuration = data.core_event.configuration
        return runCatching {
            AppColoring(
                Color.parseColor(configuration.primaryColor),
                Color.parseColor(configuration.buttonsColor),
                Color.parseColor(configuration.textColor)
            ).let(appColoringManager::adjustColoring).also(appColoringManager::setColoring)
        }.getOrNull()
    }

    private fun createEventItem(view: EventQuery.View, coloring: AppColoring): EventItem? {
        // Views without the common eventView fragment yield no item.
        val eventView = view.fragments.eventView ?: return null
        // The coloring comes adjusted (the event's, or the manager's default).
        val adjustedColoring = coloring

        // In LIST mode the view's color, parsed by ViewUtils.parseColor with the primary color as
        // fallback argument, goes through adjustColor again. In GRID mode it is used as is. The
        // image is the icon in LIST mode and the background image in GRID mode.
        val color = if (viewMode == ViewMode.LIST) {
            appColoringManager.adjustColor(eventView.color?.let { ViewUtils.parseColor(it, adjustedColoring.primaryColor) } ?: adjustedColoring.primaryColor)
        } else {
            eventView.color?.let { ViewUtils.parseColor(it, adjustedColoring.primaryColor) } ?: adjustedColoring.primaryColor
        }
        val name = eventView.name ?: ""
        val image = if (viewMode == ViewMode.LIST) eventView.iconUrl else eventView.backgroundImageUrl

        // Fragments are tried in a fixed priority: badge, chatroom, exhibitors, map, my-visit,
        // people list, program, redirect, products. The first one present decides the item type. A
        // FILE badge becomes a LinkItem with its last flag true; any other badge becomes a
        // BadgeItem.
        var item: EventItem? = view.fragments.badgeEventView?.let { v ->
            if (v.badgeType == Core_BadgeTypeEnum.FILE) {
                LinkItem(eventView.id, name, color, image, v.badgeUrl, true)
            } else {
                BadgeItem(eventView.id, name, color, image, v.badgeUrl)
            }
        } ?: view.fragments.chatroomEventView?.let { v ->
            ConversationItem(eventView.id, name, color, image, v.channels)
        }

        if (item == null && view.fragments.exhibitorsEventView != null) {
            item = ExhibitorsItem(eventView.id, name, color, image)
        }

        if (item == null) {
            item = view.fragments.mapwizeEventView?.let { v -> MapItem(eventView.id, name, color, image, v.venueId) }
        }

        if (item == null) {
            item = view.fragments.myVisitEventView?.let { v ->
                val config = MyVisitsConfig(v.tabs.mapNotNull(MyVisitTabType::from))
                MyVisitsItem(eventView.id, name, color, image, config)
            }
        }

        if (item == null && view.fragments.peopleListEventView != null) {
            item = ViewItem(eventView.id, name, color, image)
        }

        if (item == null) {
            // The last argument is true only when the display mode is LIVE.
            item = view.fragments.programEventView?.let { v ->
                ProgramItem(eventView.id, name, color, image, v.displayMode == Core_EventPlanningListViewDisplayMode.LIVE)
            }
        }

        if (item == null) {
            // The last flag is true only when the redirect opens as NEW_TAB.
            item = view.fragments.redirectEventView?.let { v ->
                LinkItem(eventView.id, name, color, image, v.redirectUrl, v.redirectUrlOpenAs == Core_RedirectUrlOpenAsEnum.NEW_TAB)
            }
        }

        if (item == null) {
            item = view.fragments.productsEventView?.let { v ->
                ProductsItem(eventView.id, v.category?.asCore_ProductCategory?.fragments?.productCategory?.id, name, color, image)
            }
        }

        return item
    }

    /**
     * The sponsor fragment comes from the exhibitor variant first, then the URL variant. A sponsor
     * with neither yields null; one with a null id is logged to the crash reporter and yields
     * null. Only URL sponsors carry an external url, only exhibitor sponsors carry a redirect
     * resource id, and the last flag marks FULL_WIDTH mode.
     */
    private fun EventQuery.Sponsor.toSponsorInfo(eventId: String): SponsorInfo? {
        val sponsor = fragments.exhibitorSponsor?.fragments?.sponsor ?: fragments.urlSponsor?.fragments?.sponsor

        sponsor?.let { sponsor ->
            val id = sponsor.id ?: kotlin.run {
                CrashReporter.INSTANCE.log("Sponsor with the id==null! $sponsor")
                return null
            }

            val url = fragments.urlSponsor?.externalUrl
            val redirect = fragments.exhibitorSponsor?.redirect

            return SponsorInfo(id, sponsor.name, eventId, redirect?.resourceId, sponsor.logoUrl, url, sponsor.mode == Core_SponsorModeEnum.FULL_WIDTH)
        }

        return null
    }

    private fun getAdvertisementDialog(data: EventQuery.Data): DialogItem? {
        // Only the first advertisement is considered. A redirect advertisement wins over an
        // exhibitor advertisement.
        return if (eventsRepository.isEventHidden(data.core_event.id)) {
            null
        } else {
            data.core_event.advertisements?.firstOrNull()?.let { advertisement ->
                advertisement.asCore_RedirectUrlAdvertisement?.let {
                    RedirectDialogItem(it.id, it.imageUrl, it.redirectUrl)
                }
                    ?: advertisement.asCore_ExhibitorAdvertisement?.let {
                        ExhibitorAdvertisementItem(it.id, ExhibitorItem.from(it.exhibitor.fragments.basicExhibitorInfo), it.imageUrl)
                    }
            }
        }
    }

    // endregion UTILS

    // region INTERFACE
    override fun refresh() {
        // Reloads with the id and slug last stored. After a fetch, these are the server's values.
        loadEvent(eventId, slug)
    }

    /**
     * Stores the identifiers, loads at once, then replaces any earlier change subscription. A
     * change notification triggers a refresh only when it equals the eventId argument passed here.
     */
    fun observeEvent(eventId: String?, slug: String?) {
        this.eventId = eventId
        this.slug = slug

        refresh()

        eventChangesDisposable?.dispose()
        eventChangesDisposable = eventsRepository.observeEventChanges().subscribeBy(
            onError = { Timber.w("Error observing refresh event!") },
            onNext = { if (it == eventId) refresh() }
        ).also { addDisposable(it) }
    }

    /**
     * Tracking is skipped with a warning when no event id is known yet.
     */
    fun logEventViewClick(eventView: EventItem) {
        val eventId = eventId ?: run {
            Timber.w("Can't log event, eventId == null!\n\t$eventView")
            return
        }
        analytics.trackEventClick(eventId, eventView.name)
    }

    fun isSaved(eventId: String): Boolean = eventsRepository.isEventSaved(eventId)

    /** Whether the event's advertisement is due: once per event, after which the event is hidden. */
    fun shouldShowDialog(eventId: String): Boolean =
        !eventsRepository.isEventHidden(eventId).also { eventsRepository.hideEvent(eventId) }
    // endregion INTERFACE

    // region TIMEZONE
    fun toggleTimezoneDisplay() {
        // Does nothing before an event has been fetched. The copy with the flipped flag is
        // upserted on ioScheduler. On completion only the DetailsSection is swapped; on error an
        // error message is set.
        currentEvent?.let { event ->
            val updatedEvent = event.copy(toggledTimezoneDisplay = !event.toggledTimezoneDisplay)
            val update = eventsRepository.upsert(updatedEvent).subscribeOn(ioScheduler)
            update.subscribeBy(onError = ::onTimezoneChangeError) { onTimezoneChanged(updatedEvent) }
        }
    }
    // endregion TIMEZONE

    override fun onLanguageChanged(value: String) {
        // Runs the base handling first, then passes the language to the repository.
        super.onLanguageChanged(value)
        eventsRepository.updateLanguage(value)
    }

    // region MASK
    private fun buildMask(data: EventQuery.Data): Mask {
        // No mask when the event has no event person, or when hasPendingChanges is false. A null
        // hasPendingChanges still builds a ProfileMask.
        val eventPerson = data.core_event.eventPerson?.fragments?.eventPerson ?: return NoMask
        if (eventPerson.hasPendingChanges == false) return NoMask

        return ProfileMask(
            photoUrl = eventPerson.photoUrl,
            firstName = eventPerson.firstName,
            lastName = eventPerson.lastName,
            jobTitle = eventPerson.jobTitle,
            organization = eventPerson.organization,
            biography = eventPerson.biography,
            landlinePhone = eventPerson.landlinePhone?.formattedNumber,
            mobilePhone = eventPerson.mobilePhone?.formattedNumber,
            websiteUrl = eventPerson.websiteUrl,
            email = eventPerson.email
        )
    }
    // endregion MASK

    companion object {
        /**
         * Delay in milliseconds before the Loading placeholder appears.
         */
        private const val EVENT_DATA_LOADING_DELAY_IN_MS = 150L
    }
}
