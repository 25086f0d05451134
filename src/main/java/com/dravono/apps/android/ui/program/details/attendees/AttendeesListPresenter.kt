/*
 * Loads a program's attendees page by page into a ListViewState of ConnectionListItem rows.
 * loadAttendees stores the program id and starts the first page. Each page request maps the
 * repository's users to PersonItem rows. onLoadNextStart appends loading placeholders, which
 * mergeItems and onPageError later strip. Every state change goes through updateState with a new
 * ListViewState.
 */
package com.dravono.apps.android.ui.program.details.attendees

import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.adapter.person.LoadingItem as ConnectionListLoadingItem
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.list.PagedViewModel
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.core.ui.utils.ModelMapper
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class AttendeesListPresenter :
    PagedViewModel<ConnectionListItem, ListViewState<ConnectionListItem>>() {

  /**
   * Set once by loadAttendees and read by nextPageObservable; reading this lateinit property
   * before it is assigned throws.
   */
  private lateinit var programId: String

  override fun getInitialState() = ListViewState<ConnectionListItem>(emptyList())

  /**
   * Drops the loading rows from the current list, then appends the new page; distinctBy keeps the
   * first row for each id.
   */
  override fun mergeItems(
      current: List<ConnectionListItem>,
      new: List<ConnectionListItem>
  ) =
      current
          .asSequence()
          .filter { it !is ConnectionListLoadingItem }
          .plus(new)
          .distinctBy { it.id }
          .toList()

  override fun nextPageObservable(): Observable<PagedResult<ConnectionListItem>> {
    // Wraps nextCursor as the optional cursor for the attendees query.
    val pagination = Core_CursorPaginationInput(Input.optional(nextCursor))
    return eventsRepository.getAttendees(eventId, programId, pagination).map { pagedResult ->
      pagedResult.mapItems { basicUserInfo ->
        ModelMapper.mapToPersonItem(basicUserInfo) as PersonItem
      }
    }
  }

  override fun onLoadNextStart() {
    super.onLoadNextStart()
    val list = state.items
    val items =
        when {
          // Reuses an existing trailing loading row so repeated calls never stack placeholders.
          list.lastOrNull() is ConnectionListLoadingItem -> list
          else -> {
            // A refresh appends seven placeholders and a normal next-page load appends one, so a
            // list of 20 rows becomes 21.
            list.plus(
                LoadingItemsFactory.create(
                    ConnectionListLoadingItem,
                    if (isRefreshing) 7 else 1))
          }
        }
    updateState(ListViewState(items, isRefreshing))
  }

  override fun submitItems(items: List<ConnectionListItem>) {
    updateState(ListViewState(items))
  }

  override fun onPageError(throwable: Throwable) {
    Timber.d(throwable, "Error fetching attendees next page")
    val msg = errorMapper.getErrorMessage(throwable)
    // Only the loaded rows stay after a failed page; false takes the place where onLoadNextStart
    // passes isRefreshing, and the mapped message is added.
    val items = state.items.filter { it !is ConnectionListLoadingItem }
    updateState(ListViewState(items, false, msg))
  }

  override fun notifyItemsInserted(position: Int, count: Int) {}

  fun loadAttendees(programId: String, eventId: String) {
    // Only the first call loads; later calls return at once, even with a different program or
    // event id.
    if (this::programId.isInitialized) {
      return
    }

    this.programId = programId
    loadFirstPage(eventId)
  }
}
