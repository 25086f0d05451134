/*
 * Drives a paged, filterable list of programs for one view, loading forward and backward pages
 * from eventsRepository and turning each page into Program items. mergeItems keeps only Program
 * entries, de-duplicates them, sorts them by start time and can put a recommendations carousel on
 * top. Shared state ties the steps together: recommendationsSection is built from the first page
 * that qualifies, grid follows the latest page, and scrollToCurrent is set by a today-centred load
 * and cleared in submitItems. Both bookmark toggles and repository bookmark changes end in
 * onProgramUpdated, which swaps the matching program in the list and in the carousel.
 */
package com.dravono.apps.android.ui.program.list

import android.content.Context
import app.cache.DateTimeProvider
import app.common.android.base.utils.nullIfEmptyCollection
import app.program.card.HorizontalProgramGroup
import app.program.card.Program
import app.program.card.ProgramHeader
import app.program.card.ProgramItem
import app.program.card.SkeletonLoader
import app.program.card.ToggleProgramBookmark
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.AbstractFilterPresenter
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.data.model.event.ProgramListData
import com.dravono.apps.core.ui.utils.date.DateFormatType
import com.dravono.apps.core.ui.utils.date.DateFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class ProgramListPresenter2(
    private val context: Context,
    private val bookmarkProgramUseCase: ToggleProgramBookmark,
    private val dateProvider: DateTimeProvider,
    dateFormatter: DateFormatter
) : AbstractFilterPresenter<ProgramItem, ProgramListViewState, Core_EventPlanningListViewFilterInput>() {
    private val initialState = ProgramListViewState()
    private val dateFormatter = dateFormatter

    private var headerEnabled = false

    private lateinit var viewId: String
    /**
     * When null, isFilterDateToday is false, so page loads always go through the cursor path.
     */
    private var filterDate: ZonedDateTime? = null
    /**
     * Stays null until a page has enough recommendations, and after that it is never rebuilt from
     * later pages.
     */
    private var recommendationsSection: HorizontalProgramGroup? = null
    private var scrollToCurrent = false
    private var grid = false

    /**
     * Returns null when the index is out of range or points at a non-Program row such as a
     * skeleton or the carousel.
     */
    fun formatStartTime(index: Int): String? {
        return (currentState.items.getOrNull(index) as? Program)?.run {
            dateFormatter.format(beginsAt, DateFormatType.TIME_ONLY)
        }
    }

    /**
     * Must run before any page load because viewId is lateinit and is read by every repository
     * call.
     */
    fun initialize(viewId: String, key: String?, communicator: FilterCommunicator, filterDate: ZonedDateTime?) {
        this.viewId = viewId
        eventId = key
        filterCommunicator = communicator
        this.filterDate = filterDate
        subscribeBookmarkUpdates()
    }

    override fun mapFilters(filters: List<Core_EventFilterInInput>) =
        Core_EventPlanningListViewFilterInput(
            mustEventFiltersIn = Input.optional(filters)
        )

    /**
     * Example: current [carousel, A 10:00] plus new [B 9:00, A 10:00] gives [B, A]. The carousel
     * and any headers or skeletons are dropped by filterIsInstance, and the carousel is added back
     * at index 0 only when it is allowed.
     */
    override fun mergeItems(current: List<ProgramItem>, list: List<ProgramItem>): List<ProgramItem> {
        return (current + list).filterIsInstance<Program>()
            .distinctBy { it.distinctBy }
            .sortedWith(Comparator { lhs, rhs -> compareValues(lhs.beginsAt, rhs.beginsAt) })
            .toMutableList<ProgramItem>()
            .apply {
                // put the recommendations to top if they are set and no search or filter is applied
                if (recommendationsSection != null && searchQuery == null && filters.isNullOrEmpty()) {
                    add(0, recommendationsSection!!)
                }
            }
    }

    override fun notifyItemsInserted(start: Int, count: Int) {
    }

    private fun subscribeBookmarkUpdates() {
        addDisposable(eventsRepository
            .programBookmarkChanges()
            .subscribeBy(onNext = ::onProgramBookmarked))
    }

    override fun saveFilters(eventId: String, filters: Core_EventPlanningListViewFilterInput) {

    }

    override fun saveSearch(eventId: String, query: String) {

    }

    fun bookmarkProgram(program: Program) {
        addDisposable(
            bookmarkProgramUseCase.toggleBookmark(program).subscribeOn(ioScheduler)
                .subscribeBy(onNext = ::onProgramUpdated, onError = ::onProgramBookmarkError)
        )
    }

    override fun getInitialState() = initialState

    override fun nextPageObservable(): Observable<PagedResult<ProgramItem>> {
        return when {
            // The first page for today is fetched around the current time, and the later
            // submitItems call scrolls to the next upcoming program.
            isFilterDateToday() && nextCursor == null -> {
                scrollToCurrent = true
                eventsRepository.getProgramAroundDate(viewId, now(), filterDate, searchQuery, filters)
            }
            else -> {
                eventsRepository.getProgramNextPage(viewId, nextCursor, searchQuery, filterDate, filters)
            }
        }.mapToModel()
    }

    override fun prevPageObservable(): Observable<PagedResult<ProgramItem>> {
        // Backward loading needs a cursor, and without one the call emits an error instead of a
        // request.
        return prevCursor?.run {
            eventsRepository.getProgramPreviousPage(viewId, this, searchQuery, filterDate, filters).mapToModel()
        } ?: Observable.error(IllegalStateException("Previous cursor" +
            "is null, it should be non-null at this point!"))
    }

    fun isHeaderEnabled() = headerEnabled

    private fun Observable<ProgramListData>.mapToModel(): Observable<PagedResult<ProgramItem>> =
        map { data ->
            if (recommendationsSection == null) {
                // only computed while no section is set
                recommendationsSection = data.recommendations?.map { Program.from(it) }?.nullIfEmptyCollection()
                    ?.takeIf { it.size > 2 && data.program.totalCount > 10 }
                    ?.let {
                        HorizontalProgramGroup(context.getString(R.string.products_header_recommendations), it, false)
                    }
            }

            // The last loaded page decides the layout mode for every later state.
            grid = data.isGrid

            data
                .program
                .mapItems { Program.from(it) as ProgramItem }
        }

    private fun isFilterDateToday() =
        filterDate?.toLocalDate() == now().toLocalDate()

    override fun onNextPageLoaded(prev: PagedResult<ProgramItem>, curr: PagedResult<ProgramItem>) {
        // The count is read before super and written back after it, so any change super makes to
        // the relay is undone.
        val resultsCount = filterCommunicator.resultsCountRelay.value ?: 0
        super.onNextPageLoaded(prev, curr)
        filterCommunicator.resultsCountRelay.accept(resultsCount)
    }

    override fun onLoadNextStart() {
        super.onLoadNextStart()

        var list: List<ProgramItem> = currentState.items
        // Skeletons are appended only once, 7 during a full load (also on an empty list) and 1
        // otherwise.
        if (list.lastOrNull() !is SkeletonLoader) {
            // The skeleton count follows isLoading.
            list += LoadingItemsFactory.create(
                SkeletonLoader.INSTANCE,
                if (isLoading) 7 else 1
            )
        }

        // Starting a load clears both the scroll target and the error message.
        setState(ProgramListViewState(list, isLoading, null, null, grid))
    }

    override fun onLoadPrevStart() {
        super.onLoadPrevStart()

        // A single skeleton goes at the top because earlier items are prepended there.
        setState(ProgramListViewState(listOf(SkeletonLoader.INSTANCE) + currentState.items, isLoading, null, null, grid))
    }

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching members next page")
        val message = errorMapper.getErrorMessage(throwable)
        // Skeletons are stripped so a failed page leaves only real rows, and refreshing turns off.
        val items = currentState.items.filterNot { it is SkeletonLoader }

        setState(ProgramListViewState(items, false, null, message, grid))
    }

    override fun submitItems(items: List<ProgramItem>) {
        // Example at 10:00 with [Header, P 9:00, Header, P 11:00]: the first future program is at
        // index 3, and it follows a header, so the target is 2. If no program is in the future,
        // the target is null.
        val scrollToPosition = when {
            scrollToCurrent -> {
                var position: Int? = null

                for ((i, item) in items.withIndex()) {
                    if (item is Program && item.beginsAt.isAfter(now())) {
                        position = when {
                            i > 0 && items[i - 1] is ProgramHeader -> i - 1
                            else -> i
                        }
                        break
                    }
                }

                position
            }
            else -> null
        }

        setState(ProgramListViewState(items, false, scrollToPosition, null, grid))
        // Cleared so that later page loads keep the user's scroll position.
        scrollToCurrent = false
    }

    private fun onProgramBookmarkError(e: Throwable) {
        Timber.d(e, "Error bookmarking program!")
        // Keeps the items and puts the mapped error message in the state, clearing any pending
        // scroll.
        updateStateWithError(currentState.copy(currentState.items, currentState.isRefreshing, null, errorMapper.getErrorMessage(e), currentState.isGrid), e)
    }

    private fun onProgramBookmarked(n: Pair<String, Boolean>) {
        val (s, selected) = n
        // A change for a program that is not in the loaded list is ignored.
        val h = currentState.items.filterIsInstance<Program>().firstOrNull { cur -> s == cur.id } ?: return
        onProgramUpdated(Program.`copy$default`(h, null, null, null, null, null, selected, null, null, null, 0, 0, null, false, null, null, false, 65503, null))
    }

    private fun onProgramUpdated(h: Program) {
        // The updated program replaces every entry with the same id, both in the main list and in
        // the carousel when the carousel is at index 0.
        val list = currentState.items.map { if (it is Program && it.id == h.id) h else it }.toMutableList()
        (list.firstOrNull() as? HorizontalProgramGroup)?.programs?.run {
            // The carousel is rebuilt with its title and the same false flag because its program
            // list is replaced as a whole.
            list[0] = HorizontalProgramGroup(
                context.getString(R.string.products_header_recommendations),
                map { if (it.id == h.id) h else it },
                false
            )
        }
        setState(currentState.copy(list, currentState.isRefreshing, null, null, currentState.isGrid))
    }

    private fun now(): ZonedDateTime {
        // Every "current time" comparison in this presenter goes through the provider, so date
        // checks and the scroll target use the same clock.
        return dateProvider.getZone()
    }
}
