/*
 * Shows one event's home screen: a sectioned list drawn by EventSectionsAdapter, a scan button, a
 * join-event card and pull-to-refresh, all redrawn from each EventState the view model passes to
 * render. Taps inside the list come back as EventAction values through handleAction, which routes
 * them to item screens, the map, Twitter, sponsor handling, reload or the timezone toggle.
 * Navigation arguments and in-app event links both end in navigateToItem. It first tries a detail
 * screen for a given item id, then a list already present in the page's config section, then a
 * bare list item built from the id alone. onCreate starts observing the event by id or slug before
 * any view exists, and the deep-link arguments are retried on every render until they open
 * something.
 */
package com.dravono.apps.android.ui.home.event

import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.cache.CrashReporter
import app.cache.StringExtensionsKt
import app.coloring.AppColoring
import com.dravono.apps.android.common.dialog.InfoDialogFragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.product.ProductCarouselActivity
import com.dravono.apps.android.ui.exhibitor.ExhibitorFragmentFactory
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.product.list.ProductsActivity
import com.dravono.apps.android.ui.home.event.model.BadgeItem
import com.dravono.apps.android.ui.home.event.model.ConfigSection
import com.dravono.apps.android.ui.conversation.list.ConversationsActivity
import com.dravono.apps.android.ui.home.event.model.ConversationItem
import com.dravono.apps.android.ui.home.event.model.DialogItem
import com.dravono.apps.android.ui.home.event.model.EventAction
import com.dravono.apps.android.ui.home.event.model.EventItem
import com.dravono.apps.android.ui.home.event.model.ExhibitorsItem
import com.dravono.apps.android.ui.home.event.model.InfoItem
import com.dravono.apps.android.ui.home.event.model.LinkItem
import com.dravono.apps.android.ui.home.event.model.MapAction
import com.dravono.apps.android.ui.home.event.model.MapItem
import com.dravono.apps.android.ui.home.event.model.MapLocation
import com.dravono.apps.android.ui.home.event.model.MyVisitsItem
import com.dravono.apps.android.ui.myvisit.MyVisitsActivity
import com.dravono.apps.android.ui.home.event.model.OpenItemAction
import com.dravono.apps.android.ui.home.event.model.ProductsItem
import com.dravono.apps.android.ui.home.event.model.ProgramItem
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity
import com.dravono.apps.android.ui.program.list.ProgramListActivity
import com.dravono.apps.android.ui.home.event.model.ReloadAction
import com.dravono.apps.android.ui.home.event.model.ScheduleSection
import com.dravono.apps.android.ui.home.event.model.SearchTwitterAction
import com.dravono.apps.android.ui.home.event.model.SectionedContent
import com.dravono.apps.android.ui.home.event.model.SponsorAction
import com.dravono.apps.android.ui.home.event.model.SponsorInfo
import com.dravono.apps.android.ui.home.event.model.TimezoneAction
import com.dravono.apps.android.ui.home.event.model.TweetAction
import com.dravono.apps.android.ui.home.event.model.ViewItem
import com.dravono.apps.android.ui.mapwize.MapwizeActivity
import com.dravono.apps.android.ui.person.MaskedPersonCommunicator
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.TitleHolder
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.ToolbarProvider2
import com.dravono.apps.core.ui.utils.DeepLinkHandler
import com.dravono.apps.core.ui.utils.applyColoring
import com.dravono.apps.core.ui.utils.hideAnimated
import com.dravono.apps.core.ui.utils.showAnimated
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import timber.log.Timber
import com.dravono.apps.feature.scan.base.ScanActivity
import com.dravono.apps.feature.scan.base.ScanMode

class EventFragment : BaseFragment<EventState, EventViewModel>(), ToolbarProvider2, ToolbarProvider {

    /**
     * Has no value until it is assigned from outside this class; it must be set before a render
     * whose state carries a masked person, or that render throws.
     */
    lateinit var maskedPersonCommunicator: MaskedPersonCommunicator

    override fun getFragmentToolbar(): Toolbar? = view?.findViewById(R.id.toolbarView)
    /**
     * Each getter looks its view up again through requireView, so it only works between
     * onCreateView and onDestroyView and throws outside that window.
     */
    private val swipeRefresh get() = requireView().requireViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
    private val recyclerView get() = requireView().requireViewById<RecyclerView>(R.id.recyclerView)
    private val scanButton get() = requireView().requireViewById<FloatingActionButton>(R.id.scanButton)
    private val joinEventCard get() = requireView().requireViewById<FrameLayout>(R.id.joinEventCard)
    private val joinEventButton get() = requireView().requireViewById<View>(R.id.joinEventButton)
    /**
     * Falls back to the generic event string when the fragment has no arguments; being lazy, it is
     * read only once a context is attached.
     */
    private val eventNameLazy = lazy {
        arguments?.let { args -> EventFragmentArgs.fromBundle(args).eventName } ?: getString(R.string.common_event)
    }
    private val eventName by eventNameLazy
    /**
     * Unlike eventNameLazy, this requires arguments and throws if the fragment was created without
     * them.
     */
    private val argsLazy = lazy { EventFragmentArgs.fromBundle(requireArguments()) }
    private val args by argsLazy
    private val adapter = EventSectionsAdapter()
    /**
     * Set only when navigateToItem reports that it opened something, so the arguments are tried
     * again on every render until then.
     */
    private var argsHandled = false
    /**
     * Remembers the event already reported to analytics so that each event id is tracked once, not
     * on every render.
     */
    private var lastEventId: String? = null

    override fun createViewModel(): EventViewModel =
            ViewModelProviders.of(this, viewModelFactory)[EventViewModel::class.java]

    override fun render(state: EventState) {
        // Runs on every render because navigateToItem needs the view model's event id, which may
        // only be known after a later state.
        loadArguments()

        val coloring = state.coloring
        // Colors are applied only when the state carries them; without coloring, the views keep
        // whatever tint they had before.
        if (coloring != null) {
            adapter.applyColoring(coloring)

            swipeRefresh.applyColoring(coloring)

            scanButton.backgroundTintList = ColorStateList.valueOf(coloring.secondaryColor)
        }

        val titleToDisplay = state.eventName ?: eventName
        (activity as? TitleHolder)?.updateTitle(titleToDisplay)

        swipeRefresh.apply {
            isRefreshing = state.isRefreshing
        }

        scanButton.apply {
            visibility = if (state.isScanVisible) VISIBLE else GONE
        }

        joinEventCard.apply {
            visibility = if (state.isEventJoined) GONE else VISIBLE
        }

        val currentEventId = viewModel.eventId
        // For example, a first state with id "e1" but no name is skipped, the next one with a name
        // is tracked, and later states for "e1" are not tracked again.
        if (lastEventId != currentEventId && currentEventId != null && state.eventName != null) {
            lastEventId = currentEventId
            analytics.trackEventOpened(currentEventId)
        }

        adapter.setViewMode(state.viewMode)
        // While a dialog is pending, the list briefly shows only ScheduleSection, then the real
        // items are set 750 ms later from this same state.
        if (state.dialogItem != null) {
            adapter.setItems(listOf(ScheduleSection))
            // The dialog appears only if the view model allows it for the current event id.
            showDialog(state.dialogItem)
            Handler().postDelayed({
                adapter.setItems(state.items)
            }, 750)
        } else {
            adapter.setItems(state.items)
        }

        // The mask is only pushed when present; a state without one leaves the previous mask in
        // place.
        state.maskedPerson?.let { maskedPerson -> maskedPersonCommunicator.setMask(maskedPerson) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar starts with the argument name; render later updates the activity title with
        // the loaded name.
        getFragmentToolbar()?.title = eventName

        // With change animations off, updated rows are rebound in place instead of cross-fading.
        recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        recyclerView.apply {
            adapter = this@EventFragment.adapter
            layoutManager = LinearLayoutManager(view.context)
        }
        // Every row action from the adapter goes through handleAction.
        adapter.setOnActionListener { action -> handleAction(action) }

        joinEventButton.setOnClickListener { handleGuestUser() }
        scanButton.setOnClickListener {
            openScanner()
        }
        // Only starts the reload; the spinner is later driven by state.isRefreshing in render.
        swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        recyclerView.apply {
            // Children of the list never receive focus.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }

        scanButton.let { fab ->
            recyclerView.apply {
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // Scrolling down hides the card and the button. Any other dy, including 0,
                        // shows them again, but only as far as the view model's current state
                        // allows.
                        if (dy > 0) {
                            joinEventCard.hideAnimated()
                            fab.hide()
                        } else {
                            if (viewModel.currentState.isScanVisible) {
                                fab.show()
                            }
                            if (!viewModel.currentState.isEventJoined)
                                joinEventCard.showAnimated()
                        }
                    }
                })
            }
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        swipeRefresh.applyColoring(coloring)
    }

    /**
     * The event id part reads "null" until the view model knows the event.
     */
    override fun getScreenName(): String = "EventDetails, eventName: $eventName, eventId: ${viewModel.eventId}"

    private fun loadArguments() {
        if (argsHandled) return
        argsHandled = navigateToItem(args.exhibitorId, args.sessionId, args.productId, args.personId, args.productsViewId,
                args.categoryId, args.exhibitorsViewId, args.planningsViewId, args.peopleViewId, args.chatroomViewId)
    }

    // Opens the item or the list matching the first given id
    private fun navigateToItem(exhibitorId: String?,
                               sessionId: String?,
                               productId: String?,
                               personId: String?,
                               productsViewId: String?,
                               categoryId: String?,
                               exhibitorsViewId: String?,
                               programsViewId: String?,
                               peopleViewId: String?,
                               chatroomViewId: String?): Boolean {

        // Returning false here keeps argsHandled false, so the same arguments are tried again on
        // the next render.
        val eventId = viewModel.eventId ?: return false
        val context = context ?: return false

        // Item ids win in this order: product, session, exhibitor, person. For example, both
        // productId and sessionId open the product carousel.
        val intent = when {
            productId != null -> ProductCarouselActivity.createIntent(context, productId, eventId)
            sessionId != null -> ProgramCarouselActivity.Companion.createIntentForProgramId(context, sessionId)
            exhibitorId != null -> ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(context, exhibitorId, eventId)
            personId != null -> PeopleCarouselActivity.createIntent(context, personId, eventId)
            else -> null
        }

        intent?.let {
            startActivity(it)
            return true
        }

        // Try to open the list already shown on the event page
        val listViewId = productsViewId ?: exhibitorsViewId ?: programsViewId ?: peopleViewId ?: chatroomViewId
        if (listViewId != null) {
            // Only the first ConfigSection is searched, so a list id living in any later section
            // is not found here.
            var listItem = viewModel.currentState.items.filterIsInstance<ConfigSection>().firstOrNull()?.items?.find {
                it.id == listViewId
            }

            // The link's category replaces the stored one, so the list opens on it; a null
            // categoryId clears it.
            if (listItem is ProductsItem) {
                listItem = listItem.copy(categoryId = categoryId)
            }
            if (listItem != null) {
                openItem(listItem)
                return true
            }
        }

        // Otherwise open the list by its id only
        val defaultColor = coloringManager.defaultColoring.primaryColor
        // Without a matching list in the page, a bare item is built with an empty name and the
        // default primary color.
        val item = when {
            productsViewId != null -> ProductsItem(productsViewId, categoryId, "", defaultColor, null)
            exhibitorsViewId != null -> ExhibitorsItem(exhibitorsViewId, "", defaultColor, null)
            programsViewId != null -> ProgramItem(programsViewId, "", defaultColor, null, false)
            peopleViewId != null -> ViewItem(peopleViewId, "", defaultColor, null)
            chatroomViewId != null -> ConversationItem(chatroomViewId, "", defaultColor, null, listOf())
            else -> return false
        }
        openItem(item)
        return true
    }

    private fun openExhibitors(fragmentFactory: ExhibitorFragmentFactory, position: Int) {
        // The carousel bundle is passed with the navigation action's id rather than through
        // generated directions arguments.
        val bundle = ExhibitorsActivity.LAUNCHER.createCarouselArgs(fragmentFactory, position)
        val directions = EventFragmentDirections.actionToExhibitors()
        NavHostFragment.findNavController(this).navigate(directions.actionId, bundle)
    }

    private fun openMyVisits(item: MyVisitsItem) {
        // Does nothing without a context or an event id; otherwise it always opens on the schedule
        // tab.
        context?.let { ctx ->
            viewModel.eventId?.let { eventId ->
                val eventName = viewModel.eventTitle ?: this@EventFragment.eventName
                startActivity(MyVisitsActivity.createIntent(ctx, eventId, eventName, item.name, MyVisitTabType.SCHEDULE, item.color, item.config))
            }
        }
    }

    private fun openSponsorExhibitors(sponsorInfo: SponsorInfo) {
        // Collect the exhibitor ids of all sponsors shown
        val exhibitorIds = adapter.items.asSequence()
                // Keep only the contents made of sections
                .mapNotNull { content -> (content as? SectionedContent)?.sections }
                .flatten()
                // Take the sponsors of every section
                .map { section -> section.sponsors }
                .flatten()
                // Keep the ids of sponsors linked to an exhibitor
                .mapNotNull { item -> item.exhibitorId }.toList().toTypedArray()

        // The ids keep adapter order and duplicates, and indexOf picks the first match. For
        // example, ids [a, b, c] and sponsor b open a three-exhibitor carousel at position 1,
        // while an unknown id opens nothing.
        val index = exhibitorIds.indexOf(sponsorInfo.exhibitorId)
        if (index >= 0) {
            viewModel.eventId?.let {
                val fragmentFactory = ExhibitorFragmentFactory.fromIds(it, *exhibitorIds)
                openExhibitors(fragmentFactory, index)
            }
        }
    }

    private fun handleAction(action: EventAction) {
        Timber.d("Action invoked: $action")
        // Each action type maps to exactly one handler.
        when (action) {
            is OpenItemAction -> openItem(action.item)
            is MapAction -> openMap(action.location)
            is TweetAction -> openTwitterTweet(action.text)
            is SearchTwitterAction -> openTwitterSearch(action.query)
            is ReloadAction -> viewModel.refresh()
            is TimezoneAction -> viewModel.toggleTimezoneDisplay()
            is SponsorAction -> handleSponsor(action.sponsorInfo)
        }
    }

    private fun handleSponsor(sponsorInfo: SponsorInfo) {
        // A sponsor's exhibitor is preferred over its url. The click is tracked in every branch,
        // and a sponsor with neither is only logged.
        when {
            sponsorInfo.exhibitorId != null -> {
                analytics.trackSponsorClicked(sponsorInfo.name, sponsorInfo.id)
                openSponsorExhibitors(sponsorInfo)
            }
            sponsorInfo.url != null -> {
                analytics.trackSponsorClicked(sponsorInfo.name, sponsorInfo.id)
                openLink(StringExtensionsKt.toHttp(sponsorInfo.url), sponsorInfo.name, true)
            }
            else -> {
                analytics.trackSponsorClicked(sponsorInfo.name, sponsorInfo.id)
                CrashReporter.INSTANCE.log("Can't redirect to sponsor: $sponsorInfo")
            }
        }
    }


    private fun openTwitterSearch(hashtag: String) {
        // The hashtag is URL-encoded as UTF-8 into the query of the Twitter search page.
        startActivity(Intent(ACTION_VIEW, "https://twitter.com/search?q=${StringExtensionsKt.urlEncode(hashtag, "UTF-8")}".toUri()))
    }

    private fun openTwitterTweet(message: String) {
        // The message is URL-encoded as UTF-8 and prefilled into the Twitter tweet-compose page.
        startActivity(Intent(ACTION_VIEW, "https://twitter.com/intent/tweet?text=${StringExtensionsKt.urlEncode(message, "UTF-8")}".toUri()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observation starts here, before the view exists, so the first state can be ready for the
        // first render; this also requires the fragment to have arguments.
        viewModel.observeEvent(args.eventId, args.eventSlug)
    }

    private fun showDialog(m: DialogItem) {
        // Nothing is shown until the event id is known.
        viewModel.eventId?.let { eventId ->
            if (viewModel.shouldShowDialog(eventId)) {
                EventDialogFragment.newInstance(m, eventId).show(childFragmentManager, null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event, container, false)
    }

    override fun handleUniversalLink(universalLink: String): Boolean {
        // Returns true only when the link points into the current event and handleEventLink opened
        // something.
        return handleEventLink(universalLink)
    }

    private fun openMap(m: MapLocation) {
        val context = context ?: return

        val latitude = m.latitude
        val longitude = m.longitude
        // For example, latitude 48.85, longitude 2.35 and address "Hall A" give
        // "geo:48.85,2.35?q=48.85,2.35(Hall A)", which centers the map there and labels the pin.
        val locationUri = "geo:$latitude,$longitude?q=$latitude,$longitude(${m.address})".toUri()
        val intent = Intent(ACTION_VIEW, locationUri)

        val chooser = Intent.createChooser(intent, null)
        // The plain intent is resolved before the chooser starts, so nothing happens when no app
        // can show the location.
        if (intent.resolveActivity(context.packageManager) != null) {
            startActivity(chooser)
        }
    }

    private fun openItem(m: EventItem) {
        // Taps are ignored without a context or an event id; otherwise the click is logged before
        // the matching screen opens.
        val context = context ?: return
        viewModel.eventId?.let { eventId ->

            val eventName = viewModel.eventTitle ?: eventName
            viewModel.logEventViewClick(m)

            when (m) {
                is LinkItem -> m.url?.let { openLink(it, m.name, m.isExternal) }
                is BadgeItem -> m.badgeUrl?.let { openLink(it, m.name, false) }
                is InfoItem -> showInfoDialog(
                        m.routeKey,
                        viewModel.eventTitle ?: eventName)
                is MapItem -> startActivity(MapwizeActivity.createIntent(context, m.venueId, null, m.name, m.color))
                is ConversationItem -> startActivity(ConversationsActivity.createIntent(context, eventName, m.name, m.color, m.id))
                is MyVisitsItem -> openMyVisits(m)
                is ViewItem -> {
                    val directions = EventFragmentDirections.actionToPeopleList(m.id, eventId, eventName, m.name, m.color)
                    NavHostFragment.findNavController(this).navigate(directions)
                }
                is ExhibitorsItem -> {
                    val directions = EventFragmentDirections.actionToExhibitors()
                    val id = directions.actionId
                    val bundle = ExhibitorsActivity.LAUNCHER.createExhibitorsArgs(m.id, eventId, eventName, m.name, m.color)
                    NavHostFragment.findNavController(this).navigate(id, bundle)
                }
                is ProgramItem -> {
                    // A carousel program opens the playlist detail pager; any other program opens
                    // the plain list.
                    val intent = if (m.isCarousel) {
                        ProgramCarouselActivity.Companion.createPlaylistIntent(context, m.id, eventId, m.name, m.color)
                    } else {
                        ProgramListActivity.companion.createIntent(context, m.id, eventId, m.name, m.color)
                    }
                    startActivity(intent)
                }
                is ProductsItem -> {
                    val intent = ProductsActivity.createIntent(context, m.id, m.categoryId, eventId, m.name, m.color)
                    startActivity(intent)
                }
            }
        }
    }

    private fun openLink(url: String, externalType: String?, isExternal: Boolean) {
        // Links into the current event are opened inside this screen; all others go to
        // DeepLinkHandler.
        if (!handleEventLink(url)) {
            DeepLinkHandler.instance.openUrlFromFragment(this, url, externalType, isExternal, false, true)
        }
    }

    /**
     * Accepts universal links whose path is event/<slug>/<category>/<id>[/<subId>] and whose slug
     * matches the current event. For example, segments ["event", slug, "products", "p1", "c7"]
     * open products list p1 on category c7.
     */
    private fun handleEventLink(url: String) : Boolean {
        if (DeepLinkHandler.instance.matchesUniversalLink(url)) {
            val parsed = url.toUri()
            val path = parsed.pathSegments
            val size = path.size
            if (size > 2) {
                if (path.firstOrNull() == "event") {
                    if (path[1] == viewModel.eventSlug) {
                        if (size == 2) {
                            return true
                        }
                        if (size >= 4) {
                            val category = path[2]
                            val id = path[3]
                            val subId = path.getOrNull(4)
                            var exhibitorId : String? = null
                            var sessionId : String? = null
                            var productId : String? = null
                            var personId : String? = null
                            var categoryId : String? = null
                            var exhibitorCategoryId : String? = null
                            var planningId : String? = null
                            var productsViewId : String? = null
                            var personCategoryId : String? = null
                            // Singular categories name one item; plural ones name a list:
                            // "plannings" becomes the programs list, "exhibitors" the exhibitors
                            // list and "people" the people list.
                            when (category) {
                                "exhibitor" -> exhibitorId = id
                                "planning" -> sessionId = id
                                "products" -> {
                                    productsViewId = id
                                    categoryId = subId
                                }
                                "product" -> productId = id
                                "person" -> personId = id
                                "people" -> personCategoryId = id
                                "plannings" -> planningId = id
                                "exhibitors" -> exhibitorCategoryId = id
                                else -> return false
                            }
                            // No link path reaches the chatroom list, so its id is always null
                            // here.
                            return navigateToItem(exhibitorId, sessionId, productId, personId, productsViewId, categoryId, exhibitorCategoryId, planningId, personCategoryId, null)
                        }
                    }
                }
            }
        }
        // Non-universal links, links for another event and paths shorter than four segments all
        // end here.
        return false
    }

    private fun openScanner() {
        // When handleGuestUser returns true, the scanner is not opened.
        if (handleGuestUser()) return
        startActivity(ScanActivity.createIntent(requireContext(), ScanMode.QR_CODE, viewModel.eventTitle ?: eventName, viewModel.eventId))
    }

    private fun showInfoDialog(routeKey: String, eventName: String) {
        // Shown through childFragmentManager, so the dialog is tied to this fragment's lifecycle.
        InfoDialogFragment.newInstance(routeKey, eventName).show(childFragmentManager, null)
    }
}
