/*
 * Shows one exhibitor's detail page from a view model's state and routes every tap on that page to
 * a navigation action, a new activity or a view model call. onAttach reads the fragment arguments
 * and starts a first load. Each new state reaches renderState, which fills the shared adapter, the
 * bookmark flag, the title and the refresh indicator. The bookmark menu item is refreshed from two
 * fields, isBookmarked and optionsMenuVisible, and the scroll listener updates the second one.
 * Leaving to book a meeting sets a flag that makes onStart reload the page once the user returns.
 */
package com.dravono.apps.android.ui.exhibitor.details

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.transition.TransitionManager
import app.program.card.ProgramCard
import app.domain.common.ui.model.items.product.CategoryItem
import app.domain.common.ui.model.items.product.ProductsSection
import com.dravono.apps.core.ui.adapter.product.recycler.Product as ProductItem
import app.program.card.Program
import app.domain.common.ui.model.items.program.ProgramsHeader
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorSectionItem
import app.coloring.AppColoring
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.ExhibitorFragmentFactory
import com.dravono.apps.android.ui.exhibitor.ExhibitorNavDirections
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.exhibitor.details.adapter.ExhibitorDetailsAdapter
import com.dravono.apps.android.ui.exhibitor.details.model.AdItem
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorAdvertisement
import com.dravono.apps.android.ui.exhibitor.details.model.InfoSection
import com.dravono.apps.android.ui.exhibitor.details.model.LinkAd
import com.dravono.apps.android.ui.exhibitor.details.model.ProductAd
import com.dravono.apps.android.ui.exhibitor.members.ExhibitorMembersFragmentArgs
import com.dravono.apps.android.ui.mapwize.MapwizeActivity
import com.dravono.apps.android.ui.meet.MeetFragment
import com.dravono.apps.android.ui.meet.SelectSlotFragmentArgs
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.android.ui.meet.SlotsGroup
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.product.ProductCarouselActivity
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.vh.document.DocumentItem
import com.dravono.apps.core.ui.adapter.vh.document.DocumentViewer
import com.dravono.apps.android.ui.exhibitor.details.model.MeetingItem
import com.dravono.apps.core.ui.base.carousel.BaseCarouselFragment
import com.dravono.apps.legacy.views.SpacingItemDecoration
import base.ui.section.people.PeopleCard
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.utils.ColoringUtils
import com.dravono.apps.core.ui.utils.DeepLinkHandler
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.getColorCompat
import com.dravono.apps.core.ui.utils.spannable
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import com.dravono.apps.feature.videos.base.PlayerView
import kotlin.properties.Delegates

/**
 * Serves as both the adapter's callbacks and the meeting dialog's callbacks, so list rows and the
 * dialog both call back into this fragment.
 */
class ExhibitorFragment : BaseCarouselFragment<ExhibitorViewState, ExhibitorDetailsViewModel>(),
    ExhibitorDetailsAdapter.Callbacks,
    MeetFragment.Callbacks {

    /**
     * Must be assigned before onViewCreated, because the hint visibility check there reads it, and
     * before hideHint writes to it.
     */
    lateinit var preferenceManager: PreferencesManager

    companion object Builder {
        /**
         * A null label is stored as an empty string, so title and getTitle never hold null.
         */
        fun newInstance(
            exhibitorId: String,
            eventId: String,
            label: String?,
            section: InfoSection?,
            displayHint: Boolean
        ): ExhibitorFragment = ExhibitorFragment().apply {
            val fragmentArgs = ExhibitorFragmentArgs.Builder(exhibitorId, eventId, section, label ?: "", displayHint).build()
            arguments = fragmentArgs.toBundle()
        }
    }

    /**
     * Any write, including the one in each renderState, refreshes the menu item at once.
     */
    private var isBookmarked: Boolean = false
        set(value) {
            field = value
            updateBookmarkMenu()
        }
    private lateinit var menuItem: MenuItem
    private lateinit var title: String
    /**
     * The menu is only refreshed when the value really changes, because the scroll listener
     * assigns this on every scroll event.
     */
    private var optionsMenuVisible: Boolean by Delegates.observable(false, { _, old, new ->
        if (old != new) updateBookmarkMenu()
    })
    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * attached again in onViewCreated.
     */
    private val adapter: ExhibitorDetailsAdapter = ExhibitorDetailsAdapter(this)
    private lateinit var args: ExhibitorFragmentArgs
    private var displayHint = false
    private var hasScrolledToSlots = false
    // set before booking opens, so that the page shown again on return reloads what the server holds
    private var refreshOnStart = false
    private var exhibitorId: String? = null

    /**
     * Each getter looks the view up on every access, and requireView throws outside the span from
     * onCreateView to onDestroyView.
     */
    private val recyclerView: RecyclerView get() = requireView().requireViewById<RecyclerView>(R.id.recyclerView)
    private val scrollView: NestedScrollView get() = requireView().requireViewById<NestedScrollView>(R.id.scrollView)
    private val refreshLayout: SwipeRefreshLayout get() = requireView().requireViewById<SwipeRefreshLayout>(R.id.refreshLayout)
    private val exhibitorHint: ViewGroup get() = requireView().requireViewById<ViewGroup>(R.id.exhibitorHint)
    private val hintTitle: TextView get() = requireView().requireViewById<TextView>(R.id.hintTitle)
    private val hintIndicator: View get() = requireView().requireViewById<View>(R.id.hintIndicator)
    private val hintButton: TextView get() = requireView().requireViewById<TextView>(R.id.hintButton)
    /**
     * Used with an explicit receiver, as in hint.hintButton, so the search stays inside that view.
     */
    private val View.hintButton: View get() = requireViewById<View>(R.id.hintButton)

    /**
     * Does nothing until onCreateOptionsMenu has stored menuItem, so early calls from renderState
     * are dropped. onCreateOptionsMenu then calls it again to apply the current state. A
     * bookmarked exhibitor gets the secondary theme color, and any other exhibitor gets blue gray.
     */
    private fun updateBookmarkMenu() {
        if (!::menuItem.isInitialized) return
        menuItem.setTitle(if (isBookmarked) R.string.common_unbookmark else R.string.common_bookmark)
        menuItem.setIcon(if (isBookmarked) R.drawable.ic_exhibitor_added_small else R.drawable.ic_exhibitor_add_small)
        menuItem.isVisible = optionsMenuVisible
        val menuIconColor = if (isBookmarked) coloringState().coloring.secondaryColor else requireContext().getColorCompat(R.color.blue_gray)
        menuItem.icon?.setColorFilter(menuIconColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun getRecyclerHeight(): Int = recyclerView.height

    /** The page loads while its refresh indicator shows. */
    override fun isLoading(): Boolean = refreshLayout.isRefreshing

    /**
     * Does nothing when the fragment is detached, because context is then null.
     */
    private fun openExhibitors(factory: ExhibitorFragmentFactory, position: Int) {
        context?.let {
            startActivity(ExhibitorsActivity.LAUNCHER.createIntentWithArgs(
                it, ExhibitorsActivity.LAUNCHER.createCarouselArgs(factory, position), coloringState().coloring.primaryColor
            ))
        }
    }

    /**
     * Guests and demo users cannot book. Without a contact user id nothing happens and
     * refreshOnStart stays false. The slot screen gets the exhibitor id, the contact user id,
     * every slot and the slot to preselect, which may be null.
     */
    private fun requestMeeting(defaultSlot: Slot?, slots: List<Slot>) {
        if (isGuest || isDemoUser) return

        viewModel.contactUserId?.let {
            refreshOnStart = true
            NavHostFragment.findNavController(this).navigate(
                ExhibitorNavDirections.toRequestMeeting().actionId,
                SelectSlotFragmentArgs.Builder(
                    null,
                    viewModel.getExhibitorId(),
                    it,
                    SlotsGroup(slots),
                    defaultSlot
                ).build().toBundle()
            )
        }
    }

    override fun onMapVenueClicked(mapWizeVenueId: String) {
        val mColor = coloringState().coloring.primaryColor
        context?.let {
            startActivity(MapwizeActivity.createIntent(it, mapWizeVenueId, viewModel.getExhibitorId(), getString(R.string.map_wize_title_activity), mColor))
        }
    }

    /**
     * Builds a one-item list from the given exhibitor, so the carousel opens on that exhibitor
     * alone, at the index of its id.
     */
    override fun onExhibitorBookmarkRequested(exhibitor: ExhibitorItem) {
        val action = ExhibitorNavDirections.toExhibitors()

        val exhibitorsList = listOf(exhibitor)
        val index = exhibitorsList.indexOfFirst { it.id == exhibitor.id }
        if (index < 0) {
            return
        }
        val ids = exhibitorsList.map { it.id }.toTypedArray()

        val args = ExhibitorsActivity.LAUNCHER.createCarouselArgs(
            ExhibitorFragmentFactory.fromIds(viewModel.requireEventId(), *ids), index)

        NavHostFragment.findNavController(this).navigate(action.actionId, args)
    }

    override fun onChatClicked() {
        if (isGuest || isDemoUser) return
        context?.let {
            // The elvis return leaves the whole method when there is no contact user id, so no
            // chat opens.
            startActivity(ChatRoomActivity.createIntent(it, viewModel.contactUserId ?: return, viewModel.eventId, getTitle()))
        }
    }

    override fun onItemClicked(item: ProgramsHeader) {
        val action = ExhibitorNavDirections.toExhibitorProgram(viewModel.getExhibitorId(), viewModel.requireEventId())
        NavHostFragment.findNavController(this).navigate(action)
    }

    override fun onCardClicked(card: PeopleCard) {
        val eventId = viewModel.requireEventId()
        val action = ExhibitorNavDirections.toExhibitorMembers()
        val args = ExhibitorMembersFragmentArgs.Builder(viewModel.getExhibitorId(), eventId).build()
        NavHostFragment.findNavController(this).navigate(action.actionId, args.toBundle())
    }

    override fun onAllSlotsLoaded(allSlots: List<Slot>) {
        requestMeeting(defaultSlot = null, slots = allSlots)
    }

    /**
     * Uses the exhibitor id from the arguments and does not navigate while the view model has no
     * event id.
     */
    override fun onProductsHeaderClicked(products: ProductsSection) {
        val eventId = viewModel.eventId ?: return
        NavHostFragment.findNavController(this).navigate(
            ExhibitorNavDirections.toExhibitorProducts(
                args.exhibitorId,
                products.typeId,
                null,
                products.header,
                eventId
            )
        )
    }

    override fun onCategoryClicked(category: CategoryItem) {}

    /**
     * The arguments are read here, before any view exists. This lets the later handlers use the
     * lateinit args field, and the first refresh can start while the layout inflates.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        val args = ExhibitorFragmentArgs.fromBundle(requireArguments())
        this.args = args
        this.title = args.label
        this.displayHint = args.displayHint
        viewModel.initialize(args.exhibitorId, args.eventId, args.section)
        viewModel.refresh()
    }

    /**
     * The reload happens at most once per return from booking. On the first start the flag is
     * still false, so the refresh from onAttach is not repeated.
     */
    override fun onStart() {
        super.onStart()
        if (refreshOnStart) viewModel.refresh()
        refreshOnStart = false
    }

    override fun onSlotsLoaded(allSlots: List<Slot>) {
        requestMeeting(defaultSlot = null, slots = allSlots)
    }

    /**
     * Scoped to this fragment, so each exhibitor page has its own view model.
     */
    override fun createViewModel(): ExhibitorDetailsViewModel =
        ViewModelProviders.of(this, viewModelFactory)[ExhibitorDetailsViewModel::class.java]

    /**
     * The chosen slot becomes the preselected slot, while onSlotsLoaded and onAllSlotsLoaded pass
     * null.
     */
    override fun onSlotSelected(slot: Slot, allSlots: List<Slot>) {
        requestMeeting(defaultSlot = slot, slots = allSlots)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        updateBookmarkMenu()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exhibitor, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fragment_exhibitor, menu)
        // Once stored, this item lets updateBookmarkMenu take effect.
        menuItem = menu.findItem(R.id.actionToggleBookmark)
        updateBookmarkMenu()
    }

    /**
     * Starts as the argument label and is replaced by the content title on each renderState.
     */
    override fun getTitle(): String = title

    override fun onViewModelCleared() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionToggleBookmark -> {
                viewModel.toggleBookmark()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSectionClicked(section: ExhibitorSectionItem) {}

    override fun onProgramBookmarked(program: Program) {
        viewModel.bookmarkProgram(program)
    }

    override fun onMeetingBookmarked(meeting: MeetingItem) {
        viewModel.bookmarkMeeting(meeting)
    }

    override fun onProductBookmarked(product: ProductItem) {
        viewModel.bookmarkProduct(product)
    }

    override fun onAdClicked(ad: AdItem) {
        // Every ad click is tracked, whatever its type. After that, product ads open the product
        // carousel and link ads open their URL. Ads of any other type are only tracked.
        viewModel.trackAdClicked(ad.id)
        (ad as? ProductAd)?.let {
            startActivity(ProductCarouselActivity.createIntent(requireContext(), it.product.id, args.eventId))
        }
        (ad as? LinkAd)?.let {
            DeepLinkHandler.instance.openUrlFromFragment(this, it.url, null, false, false, false)
        }
    }

    override fun disallowParentInterceptTouch(disallow: Boolean) {
        // A ViewGroup passes this request to its parents, so the list's scroll and refresh
        // ancestors stop taking the gesture while disallow is true.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.requestDisallowInterceptTouchEvent(disallow)
    }

    /**
     * Skipped while a load is showing. Otherwise it asks the view model to toggle the bookmark,
     * and hides the hint if isBookmarked is true at that moment.
     */
    override fun onRefreshRequested() {
        if (isLoading()) return
        viewModel.toggleBookmark()
        if (isBookmarked) hideHint()
    }

    /**
     * Returns true while the scroll offset is below the visible hint's height, plus 16 dp, plus
     * the bottom of the first row's name view. For example, suppose the hint is 120 px, 16 dp is
     * 48 px, and the name view has top 40 and height 60. The threshold is then 268, so scrollY 200
     * gives true and the menu item is hidden, while scrollY 300 gives false.
     */
    override fun isHeaderScrolledPast(): Boolean {
        val nestedScrollViewScrollY = scrollView?.scrollY ?: 0
        val hintHeight = if (exhibitorHint.visibility == View.VISIBLE) {
            exhibitorHint.height + (context?.dpToPx(16f) ?: 0)
        } else {
            0
        }
        val firstRecyclerViewHeaderTop = recyclerView
            ?.layoutManager?.getChildAt(0)
            ?.findViewById<TextView>(R.id.name)
            ?.y
            ?.toInt() ?: 0
        val firstRecyclerViewHeaderHeight = recyclerView
            ?.layoutManager?.getChildAt(0)
            ?.findViewById<TextView>(R.id.name)
            ?.height ?: 0
        return nestedScrollViewScrollY < hintHeight + firstRecyclerViewHeaderTop + firstRecyclerViewHeaderHeight
    }

    override fun onVideoVisibilityChanged(videoVisible: Boolean) {
        super.onVideoVisibilityChanged(videoVisible)
        // The video row is taken to be adapter position 0. If that row is not laid out,
        // findViewByPosition returns null and neither play nor pause runs.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val videoAdapterPosition = 0
        val videoItemViewHolder = layoutManager.findViewByPosition(videoAdapterPosition)
        if (videoVisible) {
            viewModel.trackVideoDisplayed()
            videoItemViewHolder?.findViewById<PlayerView>(R.id.playerView)?.play()
        } else {
            videoItemViewHolder?.findViewById<PlayerView>(R.id.playerView)?.pause()
        }
    }

    /**
     * The first InfoSection decides the bookmark flag, and it is false when no such section
     * exists. The title falls back to an empty string.
     */
    override fun renderState(state: ExhibitorViewState) {
        val firstSection = state.content.sections.firstOrNull { it is InfoSection }
        isBookmarked = (firstSection as? InfoSection)?.isBookmarked ?: false
        title = state.content.title ?: ""

        adapter.setItems(state.content.sections)

        refreshLayout.isRefreshing = state.isLoading

        // Only assigned, never cleared, so a later state without an advertisement keeps the
        // previous id for slot tracking.
        val bookmarkFirstAdvertisement = state.content.sections.filterIsInstance<ExhibitorAdvertisement>().firstOrNull()
        bookmarkFirstAdvertisement?.let {
            exhibitorId = it.data.id
        }
    }

    override fun scrollListToTop() {
        recyclerView.stopScroll()
        // Stops any fling in the list first, so it cannot move content after the outer scroll
        // jumps to the top.
        scrollView.scrollTo(0, 0)
    }

    override fun onMeetingIdSelected(meetingId: String) {
        viewModel.selectMeeting(meetingId)
    }

    override fun onMeetingDeclined(meeting: MeetingItem) {
        viewModel.declineMeeting(meeting.meeting)
    }

    override fun onExhibitorsNavigate() {
        // Passes the id from the arguments together with the current title and primary color.
        val exhibitorId = args.exhibitorId
        val title = getTitle()
        val mainColor = coloringState().coloring.primaryColor
        val actionDirections = ExhibitorNavDirections.toLinkedExhibitorsList(exhibitorId, mainColor, title)
        NavHostFragment.findNavController(this).navigate(actionDirections)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same 8 dp spacing is used for every gap between rows.
        val recyclerPadding = view.context.dpToPx(8f)

        recyclerView.apply {
            adapter = this@ExhibitorFragment.adapter
            layoutManager = LinearLayoutManager(this@ExhibitorFragment.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addItemDecoration(SpacingItemDecoration(recyclerPadding))
        }

        scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            val dy = scrollY - oldScrollY
            scrollListener?.invoke(dy)
            optionsMenuVisible = !isHeaderScrolledPast()
        }

        refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        exhibitorHint?.let { hint ->
            hint.hintButton?.setOnClickListener {
                hideHint()
            }
        }
        // The hint shows only when all four hold: it has not been dismissed before, bookmarking is
        // enabled, the hint is enabled, and the arguments asked for it.
        exhibitorHint?.isVisible = !preferenceManager.getAlreadyLaunchedExhibitorHint() && viewModel.isBookmarkingEnabled() && viewModel.isExhibitorHintEnabled() && displayHint
        hintTitle?.text = resources.getString(R.string.hints_bookmark_exhibitor_title).spannable(view.context, R.drawable.ic_exhibitor_add_small)

        // Reports the section of view type 13 once, when its last laid out child is half on screen
        // It also passes the scroll delta to the carousel and updates the bookmark menu's visibility.
        scrollView?.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            scrollListener?.invoke(scrollY - oldScrollY)
            optionsMenuVisible = !isHeaderScrolledPast()
            // The check stops after the first success, so the slots are reported at most once per
            // view.
            if (!hasScrolledToSlots) {
                val llm = recyclerView.layoutManager as LinearLayoutManager
                exhibitorId?.let { eid -> // no exhibitor Id, no scroll
                    if (adapter.getItemViewType(llm.findLastVisibleItemPosition()) == 13) {
                        llm.getChildAt(llm.childCount - 1)?.let { view ->
                            val displayMetrics = DisplayMetrics()
                            requireActivity().windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                            val height = displayMetrics.heightPixels
                            // Takes the child's y inside the list as its offset in the scrolled
                            // content. For example, y 1500 and height 400 put its middle at 1700.
                            // With scrollY 600 that gives 1100, which is below a screen height of
                            // 1920, so the slots are reported.
                            val firstRecyclerViewTop = view.y + view.height / 2 - scrollY
                            if (firstRecyclerViewTop < height) {
                                hasScrolledToSlots = true
                                viewModel.trackSlotsDisplayed(eid)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The bookmark argument is ignored, so the view model decides the new state from the exhibitor
     * item.
     */
    override fun onExhibitorBookmarkToggled(exhibitor: ExhibitorItem, bookmark: Boolean) {
        viewModel.bookmarkExhibitor(exhibitor)
    }

    /**
     * The click is reported to the view model before the web view opens, and both steps are
     * skipped when detached.
     */
    override fun onDocumentClicked(document: DocumentItem) {
        context?.let {
            viewModel.onDocumentClicked(document.id)
            startActivity(WebViewActivity.LAUNCHER.createIntent(it, document.url, document.name, true))
        }
    }

    override fun onProgramCarouselRequested(program: Program, allProgram: List<Program>, clickedIndex: Int) {
        context?.let {
            startActivity(
                ProgramCarouselActivity.Companion.createCarouselIntent(
                    it,
                    allProgram,
                    clickedIndex
                )
            )
        }
    }

    /**
     * Tracking runs after the viewer opens, and only while a context exists.
     */
    override fun onDocumentViewed(document: DocumentItem, clickedIndex: Int) {
        context?.let {
            DocumentViewer(it).open(document, clickedIndex)
            tracker.trackDocumentViewed(viewModel.requireEventId(), document.id)
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        // Colors the list rows, the refresh spinner, the hint indicator, the title and the
        // underline of the button.
        adapter.applyColoring(coloring)

        val layoutSwipeToRefresh = refreshLayout
        ColoringUtils.applyColoring(layoutSwipeToRefresh, coloring)
        hintIndicator?.setBackgroundColor(coloring.secondaryColor)
        hintTitle?.setTextColor(coloring.secondaryColor)
        hintButton?.run { ColoringUtils.applyUnderlineColor(this, coloring.secondaryColor) }
    }

    /**
     * The delayed transition animates the hint away. The stored flag keeps onViewCreated from
     * showing it again later.
     */
    private fun hideHint() {
        (view as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
        preferenceManager.setAlreadyLaunchedExhibitorHint(true)
        exhibitorHint?.isVisible = false
    }

    override fun onUrlClicked(url: String) {
        DeepLinkHandler.instance.openUrlFromFragment(this, url, null, false, false, false)
    }

    override fun onPersonCarouselRequested(person: ChatRoomModel, people: List<ChatRoomModel>, clickedIndex: Int) {
        context?.let {
            startActivity(PeopleCarouselActivity.createIntent(it, people, clickedIndex, viewModel.eventId))
        }
    }

    override fun onUserClicked(user: ChatRoomModel) {
        context?.let {
            // Opens the people carousel with this single user and no clicked index, so the default
            // start index applies.
            startActivity(PeopleCarouselActivity.createIntent(it, listOf(user), eventId = viewModel.eventId))
        }
    }

    override fun onExhibitorCarouselRequested(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, clickedIndex: Int) {
        // The factory list keeps the order of allExhibitors, so clickedIndex still points at the
        // tapped exhibitor.
        openExhibitors(buildExhibitorFactory(allExhibitors), clickedIndex)
    }

    override fun onMeetingSelected(meeting: MeetingItem) {
    }

    override fun onMeetingDetailsRequested(meeting: MeetingItem, sectionToShow: Int) {
        // This fragment passes itself as the dialog's callbacks. The dialog is shown through
        // childFragmentManager, so it is tied to this fragment's lifecycle.
        MeetFragment.Builder.newInstance(meeting.getId(), meeting.status, this, sectionToShow = sectionToShow)
            .show(childFragmentManager, null)
    }

    override fun onProductCarouselRequested(
        product: ProductItem,
        allProducts: List<ProductItem>,
        clickedIndex: Int
    ) {
        context?.let {
            startActivity(ProductCarouselActivity.createCarouselIntent(it, allProducts, clickedIndex, viewModel.requireEventId()))
        }
    }

    /**
     * Each item becomes an ExhibitorSimpleInfo with its own id, the current event id and an
     * InfoSection built from its name, image, description, location and bookmark flag.
     * requireEventId is read once per item.
     */
    private fun buildExhibitorFactory(exhibitorItems: List<ExhibitorItem>): ExhibitorFragmentFactory {
        val exhibitors = mutableListOf<ExhibitorSimpleInfo>()
        exhibitorItems.forEach {
            val exhibitorId = it.id
            val eventId = viewModel.requireEventId()
            val simpleInfo = InfoSection(
                it.name,
                it.image,
                it.description,
                it.location,
                it.isBookmarked
            )
            exhibitors.add(ExhibitorSimpleInfo(exhibitorId, eventId, simpleInfo))
        }

        return ExhibitorFragmentFactory(exhibitors)
    }

}
