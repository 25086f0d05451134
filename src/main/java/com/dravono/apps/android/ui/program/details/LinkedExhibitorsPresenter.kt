/*
 * Loads the exhibitors linked to one program through ListViewModel's paging and lets the user
 * bookmark them. programId must be assigned before the first load. Each load fetches the whole
 * linked list in one call and wraps it in a PagedResult. Because hasMoreExhibitors stays false,
 * canLoadNext allows a load only while refreshing. Bookmark toggles run on ioScheduler and are
 * kept in bookmarkDisposables, which onCleared clears. Each toggle replaces the exhibitor that has
 * the same id and clears any error.
 */
package com.dravono.apps.android.ui.program.details

import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem as Item
import com.dravono.apps.core.ui.base.list.ListViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ProgramLinkedExhibitorsViewModel(
    private val bookmarkExhibitorUseCase: ExhibitorUseCase,
) : ListViewModel<Item>() {

    /**
     * Must be set before nextPageObservable runs, or the lateinit read throws.
     */
    lateinit var programId: String
    private var hasMoreExhibitors = false
    /**
     * Holds the bookmark subscriptions so that onCleared can dispose any that are still pending.
     */
    private val bookmarkDisposables = CompositeDisposable()

    override fun onCleared() {
        bookmarkDisposables.clear()
        super.onCleared()
    }

    /**
     * There is no cursor, so each call returns the full list for programId.
     */
    override fun nextPageObservable(): Observable<PagedResult<Item>> =
        eventsRepository
            .getLinkedExhibitors(programId)
            .map(LinkedExhibitorsMapper)

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching linked exhibitors")

        val error = errorMapper.getErrorMessage(throwable)

        // Forces isRefreshing to false so the refresh ends, then sets the error while keeping the
        // items.
        updateState(state.copy(state.items, false, error), throwable)
    }

    override fun notifyItemsInserted(position: Int, itemCount: Int) {
        // Not applicable
    }

    /**
     * For example, after the first load with no refresh in progress, this returns false and no
     * further page is requested.
     */
    override fun canLoadNext() = hasMoreExhibitors || isRefreshing()

    private object LinkedExhibitorsMapper : Function<List<BasicExhibitorInfo>, PagedResult<Item>> {
        override fun apply(t: List<BasicExhibitorInfo>): PagedResult<Item> {
            val exhibitors = t.map { Exhibitor.from(it) as Item }

            return PagedResult.of(exhibitors)
        }
    }

    private fun onBookmarkError(error: Throwable) {
        Timber.d(error, "Error bookmarking exhibitor")

        val errorMessage = errorMapper.getErrorMessage(error)
        // Keeps the items and the refreshing flag and only sets the bookmark error.
        updateState(state.copy(state.items, state.isRefreshing, errorMessage))
    }

    private fun updateExhibitor(updatedExhibitor: Exhibitor) {
        state.let { currentState ->
            val updatedList = currentState.items.map { item ->
                if (item is Exhibitor && item.id == updatedExhibitor.id) {
                    updatedExhibitor
                } else {
                    item
                }
            }

            // Passing null clears any earlier error once a bookmark update succeeds.
            updateState(currentState.copy(updatedList, currentState.isRefreshing, null))
        }
    }

    fun bookmarkExhibitor(exhibitor: Exhibitor) {
        bookmarkExhibitorUseCase
            .observeExhibitor(exhibitor)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { error -> onBookmarkError(error) },
                onNext = { bookmarkedExhibitor -> updateExhibitor(bookmarkedExhibitor) },
            )
            .addTo(bookmarkDisposables)
    }
}
