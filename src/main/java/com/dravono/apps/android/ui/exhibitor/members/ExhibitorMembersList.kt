/*
 * Pages through an exhibitor's members, turning each BasicEventPersonInfo page from
 * eventsRepository into ConnectionListItem rows. initExhibitor must run first: it sets
 * exhibitorId, which nextPageObservable reads, and starts loadFirstPage. While a page loads,
 * onLoadNextStart appends LoadingItem rows; mergeItems strips them when the page arrives, and
 * onPageError strips them on failure.
 */
package com.dravono.apps.android.ui.exhibitor.members

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.adapter.person.LoadingItem
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.list.PagedViewModel
import com.dravono.apps.core.ui.utils.toPersonItem
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class ExhibitorMembersList : PagedViewModel<ConnectionListItem, ListViewState<ConnectionListItem>>() {

    override fun getInitialState(): ListViewState<ConnectionListItem> = ListViewState(emptyList())

    /**
     * The loading rows are dropped from the current items before the new page is appended;
     * duplicates by id keep their first occurrence.
     */
    override fun mergeItems(
        current: List<ConnectionListItem>,
        another: List<ConnectionListItem>
    ): List<ConnectionListItem> = current.asSequence()
        .filterNot(PlaceholderFilter::isPlaceholder)
        .plus(another)
        .distinctBy(MemberIdMapper::map)
        .toList()

    override fun nextPageObservable(): Observable<PagedResult<ConnectionListItem>> {
        // Requests up to 50 members around the stored cursors; since exhibitorId is lateinit, this
        // throws if initExhibitor has not run.
        return eventsRepository.getExhibitorMembers(exhibitorId, prevCursor, nextCursor, 50)
            .map(MemberPageMapper::map)
    }

    override fun onLoadNextStart() {
        super.onLoadNextStart()

        var items: List<ConnectionListItem> = currentState().items
        // The last-item check stops a repeated call from stacking another batch; seven rows are
        // added while isLoading is set, otherwise one, so [A, B] becomes [A, B, Loading].
        if (items.lastOrNull() !is LoadingItem) {
            items += LoadingItemsFactory.create(LoadingItem, if (isLoading) 7 else 1)
        }
        updateState(ListViewState(items, isLoading))
    }

    override fun submitItems(items: List<ConnectionListItem>) {
        updateState(ListViewState(items))
    }

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching members next page")
        val error = errorMapper.getErrorMessage(throwable)
        // Loading rows go so only real members stay, and the state carries the mapped message with
        // loading off.
        val items = currentState().items.filter { it !is LoadingItem }
        updateState(ListViewState(items, false, error))
    }

    override fun notifyItemsInserted(position: Int, count: Int) {
        // nothing to update
    }

    private lateinit var exhibitorId: String

    fun initExhibitor(exhibitorId: String, eventId: String) {
        // Only the first call takes effect; a later call with another exhibitor or event id is
        // ignored.
        if (::exhibitorId.isInitialized) {
            return
        }
        this.exhibitorId = exhibitorId
        loadFirstPage(eventId)
    }

    private object PlaceholderFilter {

        fun isPlaceholder(item: ConnectionListItem): Boolean = item is LoadingItem
    }

    private object MemberIdMapper {

        /**
         * This id is the distinctBy key in mergeItems, so rows sharing an id collapse to the
         * first.
         */
        fun map(item: ConnectionListItem): String = item.id
    }

    private object MemberPageMapper {

        fun map(page: PagedResult<BasicEventPersonInfo>): PagedResult<ConnectionListItem> {
            return page
                .map(MemberPersonMapper::map)
        }

        object MemberPersonMapper {

            fun map(basicUserInfo: BasicEventPersonInfo): ConnectionListItem =
                basicUserInfo.toPersonItem() as ConnectionListItem
        }
    }
}
