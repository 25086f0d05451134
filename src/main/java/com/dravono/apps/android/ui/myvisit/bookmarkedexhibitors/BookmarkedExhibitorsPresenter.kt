/*
 * Loads one event's bookmarked exhibitors page by page and applies bookmark changes to the loaded
 * list. loadEvent must set the event id before any page loads. Each page records the event title
 * and whether a next page exists, then its nodes are mapped to exhibitor items. A bookmark update
 * replaces the matching exhibitor in the current state. Page and bookmark errors both become a
 * message in the state.
 */
package com.dravono.apps.android.ui.myvisit.bookmarkedexhibitors

import com.dravono.apps.android.coreapi.BookmarkedExhibitorsQuery
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem as Item
import com.dravono.apps.core.ui.base.list.ListViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class BookmarkedExhibitorsPresenter(
    private val bookmarkExhibitorUseCase: ExhibitorUseCase
) : ListViewModel<Item>() {

    private var eventTitle: String? = null
    /**
     * Set from each page's hasNextPage and false until the first page arrives, so canLoadNext then
     * passes only through isRefreshing.
     */
    private var hasMorePages = false

    fun loadEvent(eventId: String) {
        this.eventId = eventId
    }

    fun bookmarkExhibitor(exhibitor: Exhibitor) {
        // Runs on the IO scheduler; each emitted exhibitor goes to updateExhibitor and an error
        // goes to onExhibitorBookmarkError.
        val update = bookmarkExhibitorUseCase.observeExhibitor(exhibitor).subscribeOn(ioScheduler)
        addDisposable(update.subscribeBy(onError = ::onExhibitorBookmarkError, onNext = ::updateExhibitor))
    }

    /**
     * hasMorePages tells whether the last page loaded has another after it; a page still loading
     * blocks the next.
     */
    override fun canLoadNext() = hasMorePages && super.canLoadNext() || isRefreshing()

    /**
     * Fetches the page after nextCursor; doOnNext reads the raw response before mapping, so the
     * title and next-page flag come from the same page.
     */
    override fun nextPageObservable(): Observable<PagedResult<Item>> =
            eventsRepository.getBookmarkedExhibitors(
                eventId,
                nextCursor)
            .doOnNext {
                eventTitle = it.eventConfig.title
                // Missing page info at any level counts as no next page; for example, null
                // exhibitors gives false.
                hasMorePages = it.exhibitors?.pageInfo?.fragments?.pageInfo?.hasNextPage == true
            }
            .map(ExhibitorItemMapper)

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching bookmarked exhibitors")
        val error = errorMapper.getErrorMessage(throwable)
        // Keeps the loaded items, clears the refresh flag and sets the message.
        updateState(state.copy(state.items, false, error))
    }

    override fun notifyItemsInserted(startPosition: Int, itemCount: Int) {
        // Nothing to do
    }

    private fun onExhibitorBookmarkError(e: Throwable) {
        Timber.d(e, "Error bookmarking exhibitor")
        val error = errorMapper.getErrorMessage(e)
        // Unlike a page error, this keeps the current refresh flag and also passes the throwable
        // to updateState.
        updateState(state.copy(state.items, state.isRefreshing, error), e)
    }

    // Replaces the exhibitor with the same id by its updated version
    private fun updateExhibitor(exhibitor: Exhibitor) {
        // Items that are not exhibitors, or that have other ids, pass through unchanged; if no id
        // matches, the list is unchanged.
        val items = state.items.map { item ->
            if (item is Exhibitor && item.id == exhibitor.id) exhibitor else item
        }
        updateState(state.copy(items, state.isRefreshing, state.errorMessage))
    }

    /**
     * A response without page info fails the page, as RxJava's map fails on a null result.
     */
    private object ExhibitorItemMapper : Function<BookmarkedExhibitorsQuery.Data, PagedResult<Item>> {
        override fun apply(data: BookmarkedExhibitorsQuery.Data): PagedResult<Item> {
            // Null nodes are skipped, and a missing node list gives an empty page rather than an
            // error.
            val items = data.exhibitors?.nodes?.filterNotNull()?.map { Exhibitor.from(it.fragments.basicExhibitorInfo) as Item }.orEmpty()
            val pageInfo = data.exhibitors?.pageInfo?.fragments?.pageInfo ?: throw NullPointerException("The mapper function returned a null value.")
            return PageMapper.toPagedResult(pageInfo, items)
        }
    }
}
