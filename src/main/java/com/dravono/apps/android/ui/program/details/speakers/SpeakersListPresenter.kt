/*
 * Loads a program's speakers page by page and shows them in sections grouped by each PersonItem's
 * type, with a header row per section. nextPageObservable maps repository users to PersonItem
 * rows, and onLoadNextStart appends loading placeholders. mergeItems rebuilds the whole grouped
 * list from the current and new rows on every page. A page error drops the placeholders and keeps
 * the loaded rows with a mapped message.
 */
package com.dravono.apps.android.ui.program.details.speakers

import android.content.Context
import com.dravono.apps.core.ui.adapter.person.HeaderItem as ConnectionListHeaderItem
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.adapter.person.LoadingItem as ConnectionListLoadingItem
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.list.PagedViewModel
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.core.ui.utils.ModelMapper
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class SpeakersListPresenter(private val context: Context) :
    PagedViewModel<ConnectionListItem, ListViewState<ConnectionListItem>>() {

  /**
   * Public and lateinit, so it must be assigned before the first page is requested, because
   * nextPageObservable reads it.
   */
  lateinit var programId: String
  override fun getInitialState() = ListViewState<ConnectionListItem>(emptyList())

  /**
   * Rebuilds the list from scratch. filterIsInstance keeps only PersonItem rows, which drops old
   * headers and loading rows. distinctBy then keeps the first row per id, and groupBy orders
   * sections by the first appearance of each type. For example, types [A, null, A] give header A
   * with both A rows, then a speakers-string header with the null-type row.
   */
  override fun mergeItems(
      current: List<ConnectionListItem>,
      new: List<ConnectionListItem>
  ): List<ConnectionListItem> =
      current
          .asSequence()
          .plus(new)
          .filterIsInstance<PersonItem>()
          .distinctBy { it.id }
          .groupBy { it.type }
          .map { (type, items) ->
            val title = type ?: context.getString(R.string.common_speakers)
            // The type is the title; a null type falls back to the common speakers string.
            listOf<ConnectionListItem>(ConnectionListHeaderItem(title)) + items
          }
          .flatten()
          .let { items ->
            // a single section is shown without its header
            if (items.count { it is ConnectionListHeaderItem } == 1) {
              // For example, when every speaker's type is null, only the person rows remain. An
              // empty list has no header and is returned unchanged.
              items.filter { it !is ConnectionListHeaderItem }
            } else {
              items
            }
          }

  override fun nextPageObservable(): Observable<PagedResult<ConnectionListItem>> {
    val pagination = Core_CursorPaginationInput(Input.optional(nextCursor))
    return eventsRepository.getSpeakers(programId, pagination).map { output ->
      output.mapItems { basicUserInfo ->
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
            // These placeholders are not PersonItem rows, so the next mergeItems discards them
            // when the page arrives.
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
    // A failed page leaves only the loaded speakers and headers, with refreshing off and the
    // mapped message.
    val items = state.items.filter { it !is ConnectionListLoadingItem }
    updateState(ListViewState(items, false, msg))
  }

  override fun notifyItemsInserted(position: Int, count: Int) {}
}
