package com.dravono.apps.android.ui.exhibitor.linked

import android.content.Context
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.android.ui.filter.AbstractFilterPresenter
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.Item
import com.dravono.apps.core.ui.adapter.exhibitor.LoadingItem
import com.dravono.apps.core.ui.adapter.exhibitor.SectionHeaderItem
import com.dravono.apps.core.ui.base.list.ListViewState
import g.a.a.i.i_2
import app.cache.j_2
import i.e.a.b.Observable
import i.e.a.b.Scheduler
import i.e.a.h.subscribeBy
import t.a.Timber

class ExhibitorBookmarkPresenter constructor(
    ioScheduler: Scheduler,
    private val context: Context,
    private val bookmarkExhibitorUseCase: ExhibitorUseCase
) : AbstractFilterPresenter<Item, ListViewState<Item>, Core_EventExhibitorListViewFilterInput>() {

    override val state: ListViewState<Item> = ListViewState(emptyList())
    private var hasNextPage = false
    lateinit var exhibitorId: String

    override fun refresh() {
        // The list is cleared before the bookmark stream is subscribed, so an update can only
        // touch items loaded after this point.
        postState(ListViewState(emptyList()))
        eventsRepository.exhibitorBookmarkedChanges()
            .observeOn(ioScheduler)
            .subscribeBy(onNext = { bookmarked ->
                currentState.items.filterIsInstance<Exhibitor>()
                    .firstOrNull { it.id() == bookmarked.exhibitorId }
                    ?.let { updateExhibitor(it.copy(isBookmarked = bookmarked.isBookmarked)) }
            })
    }

    override fun mapFilters(filters: List<Core_EventFilterInInput>) =
        Core_EventExhibitorListViewFilterInput(includes = i_2.c(filters))


    override fun saveFilters(eventId: String, filters: Core_EventExhibitorListViewFilterInput) {
        //not implemented
    }

    override fun saveSearch(eventId: String, query: String) {
        //not implemented
    }


    fun bookmarkExhibitor(exhibitor: Exhibitor) {
        addDisposable(
            bookmarkExhibitorUseCase.observeExhibitor(exhibitor)
                .subscribeOn(ioScheduler)
                .subscribeBy(onError = ::onExhibitorBookmarkError, onNext = ::updateExhibitor)
        )
    }

    private fun onExhibitorBookmarkError(e: Throwable) {
        Timber.d(e, "Error bookmarking exhibitor")
        val message = errorMapper.toMessage(e)
        // The current items stay visible and only the error is added.
        postState(currentState.copy(error = message), e)
    }

    /**
     * Replaces the exhibitor with the same id in place, keeping positions and headers; when no id
     * matches, the list is reposted unchanged.
     */
    private fun updateExhibitor(exhibitor: Exhibitor) {
        val newItems = mutableListOf<Item>().apply {
            currentState.items.forEach { current ->
                if (current is Exhibitor && current.id() == exhibitor.id()) add(exhibitor)
                else add(current)
            }
        }
        postState(currentState.copy(items = newItems))
    }

    override fun notifyItemsInserted(positionStart: Int, itemCount: Int) {
        //not implemented
    }

    override fun mergeItems(
        current: List<Item>,
        new: List<Item>
    ): List<Item> = with(mutableListOf<Item>()) {
        // Earlier section headers and loading placeholders are dropped so only exhibitors are
        // regrouped; distinctBy keeps the first copy, so an item already in the list wins over a
        // duplicate from the new page.
        val exhibitorsItems = current.asSequence().filter { it is Exhibitor }.plus(new).distinctBy { it.sectionKey }
        val groupedByCategory = exhibitorsItems.groupBy { j_2.f((it as Exhibitor).category()) }
        val hasSeveralCategories = groupedByCategory.size > 1
        groupedByCategory.forEach { (category, exhibitors) ->
            when {
                // Headers appear only when there are two or more groups; a single group is listed
                // without any header.
                category != null && hasSeveralCategories -> add(SectionHeaderItem(category))
                // Exhibitors whose group key is null are collected under the shared "others"
                // header.
                hasSeveralCategories -> add(SectionHeaderItem(context.getString(R.string.common_others)))
            }
            addAll(exhibitors)
        }
        this
    }

    override fun nextPageObservable(): Observable<PagedResult<Item>> {
        // exhibitorId must be set before the first page loads, or the lateinit access throws.
        return eventsRepository.getLinkedExhibitors(exhibitorId, nextCursor, null)
            .map {
                val exhibitors = it.exhibitors
                val totalCount = exhibitors.totalCount
                val pageInfo = exhibitors.pageInfo.fragments.pageInfoBis
                // Every node is mapped from its basic exhibitor fragment, so page items are always
                // Exhibitor instances.
                val items = exhibitors.nodes.map { logedExhibitor ->
                    Exhibitor.from(logedExhibitor.fragments.basicExhibitorInfo) as Item
                }
                PageMapper.toPagedResult(pageInfo, items, totalCount)
            }
    }

    override fun onLoadNextStart() {
        super.onLoadNextStart()
        var items = currentState.items
        // A placeholder already at the end means a load is in progress, so no second batch is
        // appended.
        if (items.lastOrNull() !is LoadingItem) {
            // several placeholders for the first page, a single one at the end of later pages
            val count = if (isFirstPage) 7 else 1
            items = items + LoadingItemsFactory.create(LoadingItem.type, count)
        }
        postState(ListViewState(items, isFirstPage))
    }

    override fun submitItems(items: List<Item>) {
        postState(ListViewState(items))
    }

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching exhibitors next page")
        val message = errorMapper.toMessage(throwable)
        // Loading placeholders are removed so a failed page leaves only real items next to the
        // error.
        val items = currentState.items.filterNot { it is LoadingItem }
        postState(ListViewState(items, isLoading = false, error = message))
    }

    override fun isLoading() = hasNextPage
}
