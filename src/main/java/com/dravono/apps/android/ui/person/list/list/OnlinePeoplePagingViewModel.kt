/*
 * Loads the online people list in pages and keeps the list state up to date for the screen. Each
 * page asks eventsRepository for 80 people, using viewId and the current nextCursor, and
 * OnlinePeopleMapper turns the response into a PagedResult. When a load starts, loading
 * placeholders go on the end of the list. They are taken off again when items arrive or the load
 * fails. setViewId must be called before the first page is requested.
 */
package com.dravono.apps.android.ui.person.list.list

import com.dravono.apps.android.coreapi.OnlinePeopleQuery
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.list.PagedViewModel
import com.dravono.apps.core.ui.utils.ModelMapper
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.adapter.person.LoadingItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class OnlinePeoplePagingViewModel : PagedViewModel<ConnectionListItem, ListViewState<ConnectionListItem>>() {

    /**
     * Reading this before setViewId has run throws UninitializedPropertyAccessException, so
     * nextPageObservable depends on that call.
     */
    private lateinit var viewId: String

    init {
        setState(getInitialState())
    }

    override fun getInitialState(): ListViewState<ConnectionListItem> = ListViewState(emptyList())

    override fun nextPageObservable(): Observable<PagedResult<ConnectionListItem>> =
        eventsRepository.getOnlinePeople(viewId, nextCursor, 80).map(OnlinePeopleMapper)

    override fun onLoadNextStart() {
        super.onLoadNextStart()
        val currentItems = state.items
        // Append loading placeholders unless the list already ends with one
        val newItems: List<ConnectionListItem> = if (currentItems.lastOrNull() is LoadingItem) {
            currentItems
        } else {
            // Adds seven placeholders while isLoading is true and one otherwise; for example, 20
            // items with isLoading false become 21.
            val loadingItemsCount = if (isLoading) 7 else 1
            currentItems + LoadingItemsFactory.create(LoadingItem, loadingItemsCount)
        }
        setState(
            ListViewState(
                newItems,
                isLoading
            )
        )
    }

    override fun submitItems(items: List<ConnectionListItem>) {
        setState(
            ListViewState(
                items.filter { it !is LoadingItem },
                false
            )
        )
    }

    override fun onPageError(e: Throwable) {
        timber.log.Timber.d(e, "Error fetching online people next page")
        // Keeps the items already shown, minus placeholders, and attaches the mapped error message
        // to the state.
        val errorMessage = errorMapper.getErrorMessage(e)
        setState(
            ListViewState(
                state.items.filter { it !is LoadingItem },
                false,
                errorMessage
            )
        )
    }

    override fun notifyItemsInserted(lastIndex: Int, insertedCount: Int) {
        // Do nothing
    }

    fun setViewId(viewId: String) {
        this.viewId = viewId
    }

    private object OnlinePeopleMapper : Function<OnlinePeopleQuery.Data, PagedResult<ConnectionListItem>> {
        override fun apply(data: OnlinePeopleQuery.Data): PagedResult<ConnectionListItem> {
            val onlinePeople = data.core_eventPeopleListView.onlinePeople
            val totalCount = onlinePeople.totalCount
            val nodes = onlinePeople.nodes
            // The cast throws ClassCastException if mapToPersonItem returns any type that is not a
            // PersonItem.
            val items = nodes.map { ModelMapper.mapToPersonItem(it.fragments.basicEventPersonInfo) as PersonItem }
            val pageInfoFragment = onlinePeople.pageInfo.fragments.pageInfoBis
            // Builds the PagedResult from the page info, the mapped items and the server's total
            // count.
            return PageMapper.map(pageInfoFragment, items, totalCount)
        }
    }
}
