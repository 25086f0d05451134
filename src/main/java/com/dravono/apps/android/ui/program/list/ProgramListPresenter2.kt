package com.dravono.apps.android.ui.program.list

import android.content.Context
import app.cache.DateTimeProvider
import app.cache.nullIfEmptyCollection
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
import com.dravono.apps.core.ui.utils.date.DateFormat
import com.dravono.apps.core.ui.utils.date.DateFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import p.c.a.t_2
import timber.log.Timber

class ProgramListPresenter2(
    private val context: Context,
    private val bookmarkProgramUseCase: ToggleProgramBookmark,
    private val dateProvider: DateTimeProvider,
    dateFormatter: DateFormatter
) : AbstractFilterPresenter<ProgramItem, ProgramListViewState, Core_EventPlanningListViewFilterInput>() {
    private val initialState = ProgramListViewState()
    private val dateFormatter = dateFormatter.localized()

    private var headerEnabled = false

    private lateinit var viewId: String
    private var filterDate: t_2? = null
    private var recommendationsSection: HorizontalProgramGroup? = null
    private var scrollToCurrent = false
    private var grid = false

    fun formatStartTime(index: Int): String? {
        return (state.items.getOrNull(index) as? Program)?.run {
            dateFormatter.format(beginsAt, DateFormat.TIME_ONLY)
        }
    }

    fun initialize(viewId: String, key: String?, communicator: FilterCommunicator, filterDate: t_2?) {
        this.viewId = viewId
        setKey(key)
        filterCommunicator = communicator
        this.filterDate = filterDate
    }

    override fun mapFilters(filters: List<Core_EventFilterInInput>) =
        Core_EventPlanningListViewFilterInput(
            filters = Input.c(filters)
        )

    override fun mergeItems(current: List<ProgramItem>, list: List<ProgramItem>): List<ProgramItem> {
        // Merging keeps only Program items, so any existing recommendations group or headers in
        // current are dropped and the group is re-added at index 0 below; duplicates are removed
        // by distinctBy before sorting by beginsAt, and the first occurrence wins.
        return (current + list).filterIsInstance<Program>()
            .distinctBy { it.distinctBy }
            .sortedWith(Comparator { lhs, rhs -> compareValues(lhs.beginsAt, rhs.beginsAt) })
            .toMutableList<ProgramItem>()
            .apply {
                // put the recommendations to top if they are set and no search or filter is applied
                if (recommendationsSection != null && searchQuery == null && filters2.isNullOrEmpty()) {
                    add(0, recommendationsSection!!)
                }
            }
    }

    override fun notifyItemsInserted(start: Int, count: Int) {
    }

    override fun subscribeBookmarkUpdates() {
        super.subscribeBookmarkUpdates()

        eventsRepository
            .observeProgramBookmarks()
            .subscribeBy(onNext = ::onProgramBookmarked)
    }

    override fun onFilterApplied(eventId: String, filters: Core_EventPlanningListViewFilterInput) {

    }

    override fun saveSearch(eventId: String, query: String) {

    }

    fun bookmarkProgram(program: Program) {
        addDisposable(
            bookmarkProgramUseCase.toggleBookmark(program).subscribeOn(ioScheduler)
                .subscribeBy(onNext = ::onProgramUpdated, onError = ::onProgramBookmarkError)
        )
    }

    override fun getDefaultState() = initialState

    override fun nextPageObservable2(): Observable<PagedResult<ProgramItem>> {
        return when {
            // Only the first load for today's date is anchored on the current time; once
            // nextCursor is set, paging continues normally. scrollToCurrent tells submitItems to
            // scroll to the first program starting after now.
            isFilterDateToday() && nextCursor == null -> {
                scrollToCurrent = true
                eventsRepository.getProgramAroundDate(viewId, now(), filterDate, searchQuery, filters2)
            }
            else -> {
                eventsRepository.getProgramNextPage(viewId, nextCursor, searchQuery, filterDate, filters2)
            }
        }.mapToModel()
    }

    override fun prevPageObservable2(): Observable<PagedResult<ProgramItem>> {
        // Previous-page loading needs a cursor; without one the stream fails instead of fetching
        // from the start again.
        return prevCursor?.run {
            eventsRepository.getProgramPreviousPage(viewId, this, searchQuery, filterDate, filters2).mapToModel()
        } ?: Observable.error(IllegalStateException("Previous cursor" +
            "is null, it should be non-null at this point!"))
    }

    override fun isHeaderEnabled() = headerEnabled

    private fun Observable<ProgramListData>.mapToModel(): Observable<PagedResult<ProgramItem>> =
        map { data ->
            if (recommendationsSection == null) {
                // only computed while no section is set
                recommendationsSection = data.recommendations?.map { Program.fromBasicInfo(it) }?.nullIfEmptyCollection()
                    ?.takeIf { it.size > 2 && data.program.totalCount > 10 }
                    ?.let {
                        HorizontalProgramGroup(context.getString(R.string.products_header_recommendations), it)
                    }
            }

            // The grid flag follows the most recent page and is copied into every state update
            // that follows.
            grid = data.isGrid

            data
                .program
                .map { Program.fromBasicInfo(it) as ProgramItem }
        }

    private fun isFilterDateToday() =
        filterDate?.T() == now().T()

    override fun onItemChanged(prev: PagedResult<ProgramItem>, curr: PagedResult<ProgramItem>) {
        // The results count is read before the superclass handles the change and written back
        // afterwards, so this item update leaves the count shown by the filter unchanged.
        val resultsCount = filterCommunicator.resultsCountRelay.w0() ?: 0
        super.onItemChanged(prev, curr)
        filterCommunicator.resultsCountRelay.e(resultsCount)
    }

    override fun onLoadNextStart() {
        super.onLoadNextStart()

        var list = state.items
        // last() throws on an empty list, so this relies on at least one item being present when
        // the next page starts loading. Skeletons are appended only once, 7 during a full load and
        // 1 otherwise.
        if (list.last() is SkeletonLoader == false) {
            list += LoadingItemsFactory.create(
                SkeletonLoader,
                if (isLoading) 7 else 1
            )
        }

        updateState(
            ProgramListViewState(
                items = list,
                isLoading = isLoading,
                grid = grid
            )
        )
    }

    override fun onLoadPrevStart() {
        super.onLoadPrevStart()

        // A single skeleton is placed at the top while the previous page loads.
        updateState(
            ProgramListViewState(
                items = listOf(SkeletonLoader) + state.items,
                isLoading = isLoading,
                grid = grid
            )
        )
    }

    override fun onPageError2(throwable: Throwable) {
        Timber.d(throwable, "Error fetching members next page")
        val message = errorMessageProvider.getMessage(throwable)
        // Skeleton placeholders are removed so a failed page leaves only real items plus the error
        // message.
        val items = state.items.filterNot { it is SkeletonLoader }

        updateState(
            ProgramListViewState(
                items = items,
                isLoading = false,
                errorMessage = message,
                grid = grid
            )
        )
    }

    override fun submitItems(items: List<ProgramItem>) {
        val scrollToPosition = when {
            scrollToCurrent -> {
                var position: Int? = null

                // The scroll target is the first program whose start satisfies J(now()); if a
                // header sits directly before it, the header becomes the target so it stays
                // visible. With no match, no scroll happens.
                for ((i, item) in items.withIndex()) {
                    if (item is Program && item.beginsAt.J(now())) {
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

        updateState(
            ProgramListViewState(
                items = items,
                scrollToPosition = scrollToPosition,
                grid = grid
            )
        )
        // Reset after one use so later submissions keep the user's scroll position.
        scrollToCurrent = false
    }

    private fun onProgramBookmarkError(e: Throwable) {
        Timber.d(e, "Error bookmarking program!")
        updateStateWithError(state.copy(
            scrollToPosition = null,
            errorMessage = errorMessageProvider.getMessage(e)
        ), e)
    }

    private fun onProgramBookmarked(n: Pair<String, Boolean>) {
        val (s, selected) = n
        // Bookmark events for programs not in the current list are ignored.
        val h = state.items.filterIsInstance<Program>().firstOrNull { cur -> s == cur.id } ?: return
        onProgramUpdated(h.copy(isBookmarked = selected))
    }

    private fun onProgramUpdated(h: Program) {
        val list = state.items.map { if (it is Program && it.id == h.id) h else it }.toMutableList()
        (list.firstOrNull() as? HorizontalProgramGroup)?.programs?.run {
            list[0] = HorizontalProgramGroup(
                context.getString(R.string.products_header_recommendations),
                map { if (it.id == h.id) h else it }
            )
        }
        updateState(
            state.copy(
                items = list,
                scrollToPosition = null,
                errorMessage = null
            )
        )
    }

    private fun now(): t_2 {
        return dateProvider.getZone()
    }
}
