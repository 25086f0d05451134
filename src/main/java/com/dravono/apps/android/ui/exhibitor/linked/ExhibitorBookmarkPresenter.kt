/*
 * Shows a paged list of exhibitors linked to one exhibitor, grouped into category sections, and
 * keeps each row's bookmark flag current. The base filter presenter drives paging: onLoadNextStart
 * appends loading placeholders, nextPageObservable fetches the page at nextCursor for exhibitorId,
 * and mergeItems rebuilds the sections from old and new exhibitors. Bookmark updates from
 * observeBookmarks or bookmarkExhibitor replace the exhibitor with the same id in the current
 * state. exhibitorId is lateinit, so it must be set before the first page is requested.
 */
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
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem as Item
import com.dravono.apps.core.ui.adapter.exhibitor.LoadingItem
import com.dravono.apps.core.ui.adapter.exhibitor.SectionHeaderItem
import com.dravono.apps.core.ui.adapter.exhibitor.groupKey
import com.dravono.apps.core.ui.adapter.exhibitor.sectionKey
import com.dravono.apps.core.ui.base.list.ListViewState
import com.apollographql.apollo.api.Input
import app.common.android.base.utils.nullIfEmpty
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ExhibitorBookmarkPresenter constructor(
    ioScheduler: Scheduler,
    private val context: Context,
    private val bookmarkExhibitorUseCase: ExhibitorUseCase
) : AbstractFilterPresenter<Item, ListViewState<Item>, Core_EventExhibitorListViewFilterInput>() {

    override fun getInitialState(): ListViewState<Item> = ListViewState(emptyList())
    private var hasNextPage = false
    /**
     * Read by nextPageObservable; reading it before assignment throws.
     */
    lateinit var exhibitorId: String
    private var bookmarksDisposable: Disposable? = null

    fun observeBookmarks() {
        // Clears the list, then drops any earlier bookmark subscription so repeated calls leave
        // only one listener.
        setState(ListViewState(emptyList()))
        bookmarksDisposable?.dispose()
        bookmarksDisposable = eventsRepository.exhibitorBookmarks()
            .observeOn(ioScheduler)
            .subscribeBy(onNext = { bookmarked ->
                currentState.items.filterIsInstance<Exhibitor>()
                    .firstOrNull { it.id() == bookmarked.exhibitorId }
                    ?.let { updateExhibitor(it.copy(isBookmarked = bookmarked.isBookmarked)) }
            })
        bookmarksDisposable?.let { addDisposable(it) }
    }

    override fun mapFilters(filters: List<Core_EventFilterInInput>) =
        Core_EventExhibitorListViewFilterInput(mustEventFiltersIn = Input.optional(filters))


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
        val message = errorMapper.getErrorMessage(e)
        // Keeps the items and refresh flag and only adds the mapped error message.
        updateState(currentState.copy(currentState.items, currentState.isRefreshing, message), e)
    }

    /**
     * Rebuilds the list in its original order, swapping in the given exhibitor wherever an
     * Exhibitor has the same id; headers and placeholders stay as they are.
     */
    private fun updateExhibitor(exhibitor: Exhibitor) {
        val newItems = mutableListOf<Item>().apply {
            currentState.items.forEach { current ->
                if (current is Exhibitor && current.id() == exhibitor.id()) add(exhibitor)
                else add(current)
            }
        }
        setState(currentState.copy(newItems, currentState.isRefreshing, currentState.errorMessage))
    }

    override fun notifyItemsInserted(positionStart: Int, itemCount: Int) {
        //not implemented
    }

    override fun mergeItems(
        current: List<Item>,
        new: List<Item>
    ): List<Item> = with(mutableListOf<Item>()) {
        // Only Exhibitors are kept from the current list, so old headers and loading items are
        // dropped before regrouping; distinctBy keeps the first occurrence, so an already listed
        // exhibitor wins over its copy in the new page.
        val exhibitorsItems = current.asSequence().filter { it is Exhibitor }.plus(new).distinctBy { it.sectionKey() }
        // groupBy keeps the order in which keys first appear, and an empty key becomes null so it
        // falls into the unnamed group.
        val groupedByCategory = exhibitorsItems.groupBy { (it as Exhibitor).groupKey().nullIfEmpty() }
        val hasSeveralCategories = groupedByCategory.size > 1
        // Headers appear only with two or more groups. For example, groups "A" and null give
        // header A, its exhibitors, an "others" header, then the null group; a single group gets
        // no header.
        groupedByCategory.forEach { (category, exhibitors) ->
            when {
                category != null && hasSeveralCategories -> add(SectionHeaderItem(category))
                hasSeveralCategories -> add(SectionHeaderItem(context.getString(R.string.common_others)))
            }
            addAll(exhibitors)
        }
        this
    }

    override fun nextPageObservable(): Observable<PagedResult<Item>> {
        return eventsRepository.getLinkedExhibitors(exhibitorId, nextCursor, null)
            .map {
                val exhibitors = it.exhibitors
                val totalCount = exhibitors.totalCount
                val pageInfo = exhibitors.pageInfo.fragments.pageInfoBis
                // Each node's basic info becomes an Exhibitor row.
                val items = exhibitors.nodes.map { logedExhibitor ->
                    Exhibitor.from(logedExhibitor.fragments.basicExhibitorInfo) as Item
                }
                // Combines the cursor info, rows and total count into the PagedResult the base
                // class pages with.
                PageMapper.map(pageInfo, items, totalCount)
            }
    }

    override fun onLoadNextStart() {
        super.onLoadNextStart()
        var items = currentState.items
        // Skips adding placeholders if the list already ends with one, so overlapping loads don't
        // stack them.
        if (items.lastOrNull() !is LoadingItem) {
            // several placeholders for the first page, a single one at the end of later pages
            val count = if (isRefreshing) 7 else 1
            items = items + LoadingItemsFactory.create(LoadingItem, count)
        }
        setState(ListViewState(items, isRefreshing))
    }

    override fun submitItems(items: List<Item>) {
        setState(ListViewState(items))
    }

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching exhibitors next page")
        val message = errorMapper.getErrorMessage(throwable)
        // Removes the placeholders but keeps loaded rows, and clears the refresh flag so the error
        // shows with the data already fetched.
        val items = currentState.items.filterNot { it is LoadingItem }
        setState(ListViewState(items, false, message))
    }

}
