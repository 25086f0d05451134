/*
 * Loads one event's connections page by page and shows loading placeholders while a page is
 * fetched. loadEvent must set the event id first. Each result is turned into a person item by
 * PeopleListGenerator. Placeholders are appended when a load starts, dropped when real items merge
 * in and stripped on error, where the error message is also set.
 */
package com.dravono.apps.android.ui.myvisit.myconnections

import com.dravono.apps.android.ui.person.list.PeopleListGenerator
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.core.ui.base.list.ListViewModel
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.adapter.person.LoadingItem
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class MyConnectionsPresenter(private val userRepository: UserRepository):
        ListViewModel<ConnectionListItem>() {

    fun loadEvent(eventId: String) {
        this.eventId = eventId
    }

    override fun nextPageObservable(): Observable<PagedResult<ConnectionListItem>> =
            userRepository.getMyEventConnections(
                    eventId,
                    nextCursor)
                    .map { result -> result.mapItems { PeopleListGenerator.person(it) as PersonItem } }

    override fun notifyItemsInserted(startPosition: Int, itemCount: Int) {
        // Nothing to do
    }

    // Loading placeholders are dropped once real items are merged in
    override fun mergeItems(
        current: List<ConnectionListItem>,
        new: List<ConnectionListItem>
    ): List<ConnectionListItem> {
        // Filtering after the merge removes the placeholders that came from the current list too.
        return super.mergeItems(current, new).filter { it !is LoadingItem }
    }

    // Appends loading placeholders unless the list already ends with one
    override fun onLoadNextStart() {
        super.onLoadNextStart()
        val updatedItems = state.items.let {
            // Adds five placeholders while isLoading() is true, otherwise one; a list of 10 items
            // that is loading becomes 15.
            if (it.lastOrNull() !is LoadingItem) it + LoadingItemsFactory.create<ConnectionListItem>(LoadingItem,
                if (isLoading()) 5 else 1)
            else it
        }
        updateState(ListViewState(updatedItems, isLoading()))
    }

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching my connections!")
        val error = errorMapper.getErrorMessage(throwable)

        // Stripping placeholders here matters because a list still ending in one would stop
        // onLoadNextStart from adding new placeholders on the next try.
        updateState(ListViewState(state.items.filter { it !is LoadingItem }, false, error))
    }
}
