/*
 * Loads an event view's exhibitors page by page from eventsRepository, turns each response into
 * ExhibitorItem pages, and merges the pages into one list, either sorted by name or grouped under
 * section headers. Each response also sets grid mode, the sort mode that mergeItems reads, and the
 * event title, and it publishes server filters and a loading flag through the FilterCommunicator.
 * A bookmark stream and bookmarkExhibitor replace single items by id in the current state.
 * initialize must run before paging, because viewId is lateinit and nextPageObservable uses
 * eventId with !!.
 */
package com.dravono.apps.android.ui.exhibitor.list

import android.content.Context
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.fragment.EventFilter
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewModeEnum
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewSort
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.android.ui.filter.AbstractFilterPresenter
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem
import com.dravono.apps.core.ui.adapter.exhibitor.LoadingItem
import com.dravono.apps.core.ui.adapter.exhibitor.groupKey
import com.dravono.apps.core.ui.adapter.exhibitor.SectionHeaderItem
import com.dravono.apps.core.ui.base.list.ListViewState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.dravono.apps.analytics.AnalyticsTracker
import app.common.android.base.utils.nullIfEmpty
import timber.log.Timber

class ExhibitorListPresenter(
    ioScheduler: Scheduler,

    private val context: Context,
    private val analytics: AnalyticsTracker,
    private val bookmarkExhibitorUseCase: ExhibitorUseCase
) : AbstractFilterPresenter<
    ExhibitorListItem,
    ListViewState<ExhibitorListItem>,
    Core_EventExhibitorListViewFilterInput
>() {

    // getInitialState returns this same empty-list instance on every call.
    private val listState = ListViewState<ExhibitorListItem>(emptyList())

    private var morePagesAvailable: Boolean = false

    // Reassigned from every mapped page, so the sort mode of the latest page decides how
    // mergeItems combines all loaded items.
    private var sortByName: Boolean = true

    // Reading it before initialize throws UninitializedPropertyAccessException; paging and both
    // analytics calls read it.
    lateinit var viewId: String

    private var eventTitle: String? = null

    // Updated from each page response; outside code can read it but not set it.
    var isGridMode: Boolean = false
        private set

    // Remembers every filter value already sent to analytics, so each distinct value is tracked
    // once for the presenter's lifetime; it is never cleared.
    private val trackedFilterValues = mutableListOf<String>()

    // Kept apart from the shared disposables so observeBookmarks can cancel its previous
    // subscription before it subscribes again.
    private var bookmarksDisposable: Disposable? = null

    // Calling this again resets the list to empty and restarts the bookmark subscription.
    fun initialize(eventId: String, viewId: String, communicator: FilterCommunicator) {
        setEventId(eventId)
        this.viewId = viewId
        setFilterCommunicator(communicator)
        observeBookmarks()
    }

    // The chosen filters all go into the must-match field.
    override fun mapFilters(filters: List<Core_EventFilterInInput>): Core_EventExhibitorListViewFilterInput =
        Core_EventExhibitorListViewFilterInput(
            mustEventFiltersIn = Input.optional(filters)
        )

    // Only reports analytics. For example, values a and b and later b and c send a, b, then only
    // c.
    override fun saveFilters(eventId: String, filters: Core_EventExhibitorListViewFilterInput) {
        filters.mustEventFiltersIn.value?.forEach { filterIn ->
            filterIn.values.forEach { value ->
                if (!trackedFilterValues.contains(value)) {
                    trackedFilterValues.add(value)
                    analytics.trackFilter(eventId, viewId, value)
                }
            }
        }
    }

    fun bookmarkExhibitor(exhibitor: ExhibitorItem) {
        // Each emitted item replaces the matching list entry; an error sets an error message and
        // keeps the current items.
        bookmarkExhibitorUseCase.observeExhibitor(exhibitor)
            .subscribeOn(ioScheduler)
            .subscribeBy(::onExhibitorBookmarkError, onNext = ::updateExhibitor)
            .let { addDisposable(it) }
    }

    // Matches by id and keeps isRefreshing and errorMessage. If no id matches, the same items are
    // set again.
    private fun updateExhibitor(exhibitorItem: ExhibitorItem) {
        val items = currentState().items.map { listItem ->
            if (listItem is ExhibitorItem && listItem.id() == exhibitorItem.id()) {
                exhibitorItem
            } else {
                listItem
            }
        }

        setState(ListViewState(items, currentState().isRefreshing, currentState().errorMessage))
    }

    override fun nextPageObservable(): Observable<PagedResult<ExhibitorListItem>> {
        // Filters are only requested while none have been published yet
        val loadFilters = !filterCommunicator.filtersRelay.hasValue()
        // The loading flag goes true on subscribe and false on completion, error or disposal.
        return eventsRepository.getExhibitors(
            eventId!!,
            viewId,
            nextCursor,
            searchQuery,
            filters,
            loadFilters
        )
            .doOnSubscribe { filterCommunicator.isLoadingRelay.accept(true) }
            .doFinally { filterCommunicator.isLoadingRelay.accept(false) }
            .doOnNext { data ->
                isGridMode = data.list.viewMode == Core_EventExhibitorListViewModeEnum.GRID

                // Filters are published only when the response carries them.
                data.list.filters?.let { filters ->
                    publishFilters(filters.map { it.fragments.eventFilter })
                }

                eventTitle = data.eventConfig.title
            }
            .map { data ->
                val exhibitorsPage = data.list.exhibitors
                // The total count and page cursor info go to PageMapper along with the mapped
                // items.
                val exhibitorsCount = exhibitorsPage.totalCount
                val pageInfo = exhibitorsPage.pageInfo.fragments.pageInfoBis
                val exhibitors = exhibitorsPage.nodes.map { exhibitorNode ->
                    ExhibitorItem.from(exhibitorNode.fragments.basicExhibitorInfo) as ExhibitorListItem
                }

                sortByName = data.list.exhibitorListSort == Core_EventExhibitorListViewSort.NAME

                Timber.d("SORT TYPE IN NEXT PAGE OBSERVABLE " + data.list.exhibitorListSort)

                PageMapper.map(pageInfo, exhibitors, exhibitorsCount)
            }
    }

    // Runs bookmark handling on ioScheduler. A bookmark change for an exhibitor not in the list is
    // ignored; otherwise a copy with the new isBookmarked flag replaces it.
    fun observeBookmarks() {
        setState(ListViewState(emptyList()))
        bookmarksDisposable?.dispose()
        bookmarksDisposable = eventsRepository.exhibitorBookmarks()
            .observeOn(ioScheduler)
            .subscribeBy(onNext = { exhibitorBookmarked ->
                val currentExhibitor =
                    currentState().items
                        .firstOrNull {
                            it is ExhibitorItem && it.id() == exhibitorBookmarked.exhibitorId
                        } as? ExhibitorItem

                currentExhibitor
                    ?.copy(isBookmarked = exhibitorBookmarked.isBookmarked)
                    ?.also { updateExhibitor(it) }
            })
            .also { addDisposable(it) }
    }

    override fun getInitialState(): ListViewState<ExhibitorListItem> {
        return listState
    }

    override fun notifyItemsInserted(positionStart: Int, count: Int) {
    }

    // Loader placeholders are added only when the last item is not already a LoadingItem, so
    // repeated calls don't stack. For example, with 10 exhibitors and isLoading true the list
    // grows to 17 items; with isLoading false it grows to 11.
    override fun onLoadNextStart() {
        super.onLoadNextStart()

        // Make sure loader is displayed during pagination
        val currentItems = currentState().items
        val currentLast = currentItems.lastOrNull()
        val items = if (currentLast !is LoadingItem) {
            val loaderSize = if (isLoading) 7 else 1
            val loadingItems = LoadingItemsFactory.create(LoadingItem, loaderSize)
            currentItems + loadingItems
        } else {
            currentItems
        }
        setState(ListViewState(items, isLoading))
    }

    // Name mode drops loaders and headers from the current items, appends the new page and
    // re-sorts all of it. Section mode also drops duplicates by sectionKey, keeping the first, and
    // then groups by groupKey, with an empty key becoming null.
    override fun mergeItems(
        current: List<ExhibitorListItem>,
        new: List<ExhibitorListItem>
    ): List<ExhibitorListItem> {
        val items = mutableListOf<ExhibitorListItem>()
        if (sortByName) {
            // Filter out possible loading items
            val currentExhibitors = current.asSequence().filter(IsExhibitorItemFilter::isExhibitor)
            // sortedWith is stable, so exhibitors with equal names keep their loaded order.
            items.addAll((currentExhibitors + new).sortedWith(ExhibitorNameComparator()))
        } else {
            val currentExhibitors =
                current
                    .asSequence()
                    .filter(IsExhibitorItemPredicate::isExhibitor)
                    .plus(new)
                    .distinctBy(ItemSectionKeySelector)

            // groupBy keeps groups in the order their keys first appear.
            val itemsGroupedByKey = currentExhibitors.groupBy {
                (it as ExhibitorItem).groupKey().nullIfEmpty()
            }
            // The null-key group gets an Others header only when other groups exist. Keys A, A and
            // empty give the header A, two items, the header Others, then one item; keys that are
            // all empty give one group with no header.
            val mergeOthersSection = itemsGroupedByKey.size > 1
            itemsGroupedByKey.forEach { sectionItems ->
                when {
                    sectionItems.key != null -> {
                        items += SectionHeaderItem(sectionItems.key!!)
                    }
                    mergeOthersSection -> {
                        items += SectionHeaderItem(context.getString(R.string.common_others))
                    }
                }
                items.addAll(sectionItems.value)
            }
        }
        return items
    }

    // Builds a fresh state from the items alone; isRefreshing and errorMessage are not carried
    // over.
    override fun submitItems(items: List<ExhibitorListItem>) {
        setState(ListViewState(items))
    }

    // Keeps the loaded items, removes loader placeholders, clears refreshing and shows the mapped
    // error message.
    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching exhibitors next page")
        val errorMessage = errorMapper.getErrorMessage(throwable)
        val currentItems = currentState().items.filter { it !is LoadingItem }
        val viewState = ListViewState(currentItems, false, errorMessage)
        setState(viewState)
    }

    fun hasMorePages(): Boolean {
        return morePagesAvailable
    }

    // Also requires an event id, which initialize sets.
    override fun canLoadNext(): Boolean {
        return super.canLoadNext() && eventId != null
    }

    // Every query is tracked; unlike filter values, searches are not deduplicated.
    override fun saveSearch(eventId: String, query: String) {
        analytics.trackSearch(eventId, viewId, query)
    }

    private fun onExhibitorBookmarkError(throwable: Throwable) {
        Timber.d(throwable, "Error bookmarking exhibitor")
        val errorMessage = errorMapper.getErrorMessage(throwable)
        // Goes through updateState with the throwable and keeps the items and the refreshing flag.
        updateState(ListViewState(currentState().items, currentState().isRefreshing, errorMessage), throwable)
    }

    private fun publishFilters(filters: List<EventFilter>) {
        // Once the relay holds a value, nextPageObservable stops requesting filters.
        filterCommunicator.filtersRelay.accept(filters)
    }
}
