package com.dravono.apps.android.ui.program.details

import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.Item
import com.dravono.apps.core.ui.base.list.ListViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class LinkedExhibitorsPresenter(
    private val bookmarkExhibitorUseCase: ExhibitorUseCase,
) : ListViewModel<Item>() {

    lateinit var programId: String
    private var hasMoreExhibitors = false

    /**
     * Every request fetches the whole linked list for programId, with no cursor.
     */
    override fun nextPageObservable(): Observable<PagedResult<Item>> =
        eventsRepository
            .getLinkedExhibitors(programId)
            .map(LinkedExhibitorsMapper)

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching linked exhibitors")

        val error = errorMapper.getMessage(throwable)

        setState(state().copy(error = error), throwable)
    }

    override fun notifyItemsInserted(position: Int, itemCount: Int) {
        // Not applicable
    }

    /**
     * hasMoreExhibitors is never set to true here, so only the first request is made and no
     * further pages are loaded.
     */
    override fun isPaginationEnabled() = hasMoreExhibitors

    private object LinkedExhibitorsMapper : Function<List<BasicExhibitorInfo>, PagedResult<Item>> {
        override fun apply(t: List<BasicExhibitorInfo>): PagedResult<Item> {
            val exhibitors = t.map { Exhibitor.from(it) as Item }

            // Wraps the whole result as a single page.
            return PagedResult.create(exhibitors)
        }
    }

    private fun onBookmarkError(error: Throwable) {
        Timber.d(error, "Error bookmarking exhibitor")

        val errorMessage = errorMapper.getMessage(error)
        setState(state().copy(error = errorMessage))
    }

    private fun updateExhibitor(updatedExhibitor: Exhibitor) {
        state().let { currentState ->
            val updatedList = currentState.items.map { item ->
                if (item is Exhibitor && item.id == updatedExhibitor.id) {
                    updatedExhibitor
                } else {
                    item
                }
            }

            // Clears any earlier error once a bookmark update succeeds.
            setState(state().copy(items = updatedList, error = null))
        }
    }

    /**
     * The item shown is replaced by the exhibitor each time observeExhibitor emits; failures only
     * set an error message.
     */
    fun bookmarkExhibitor(exhibitor: Exhibitor) {
        bookmarkExhibitorUseCase
            .observeExhibitor(exhibitor)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { error -> onBookmarkError(error) },
                onNext = { bookmarkedExhibitor -> updateExhibitor(bookmarkedExhibitor) },
            )
    }
}
