/*
 * Keeps the paged list of an event's bookmarked products, each page mapped from the repository's
 * bookmark connection into Product items. Every merge rebuilds the whole list from the Product
 * items alone, grouped under category headers. A placeholder item fills the list after a reset and
 * is removed when the next page starts loading. Toggling a bookmark swaps the returned product
 * into the list in place, keyed by id.
 */
package com.dravono.apps.android.ui.myvisit.products

import android.content.Context
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.product.list.BookmarkProductUseCase
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.product.recycler.ProductPlaceholderItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem
import com.dravono.apps.core.ui.adapter.product.recycler.SectionHeaderItem
import com.dravono.apps.core.ui.base.list.ListViewModel
import com.dravono.apps.core.ui.base.list.ListViewState
import app.common.android.base.utils.nullIfEmpty
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class BookmarkedProductsPresenter(
  private val context: Context,
  private val bookmarkProductUseCase: BookmarkProductUseCase
) : ListViewModel<ProductsListItem>() {
  fun loadBookmarks(eventId: String) {
    // Only stores the id; nextPageObservable reads it for each page request.
    this.eventId = eventId
  }

  override fun mergeItems(
    current: List<ProductsListItem>,
    new: List<ProductsListItem>
  ): List<ProductsListItem> {
    val result = mutableListOf<ProductsListItem>()
    // Items other than Product, such as old headers and the placeholder, are dropped before
    // regrouping, so headers never repeat. groupBy keeps categories in order of first appearance.
    current
      .asSequence()
      .plus(new)
      .filterIsInstance<Product>()
      .groupBy { it.categoryName.nullIfEmpty() }
      .let { groups ->
        val hasMultipleCategories = groups.size > 1
        groups.forEach {
          // Example: categories A, A and empty give [Header A, p, p, Header others, p]. If every
          // product has no category, there is a single null group and no header is added.
          when {
            it.key != null -> result.add(SectionHeaderItem(it.key!!))
            hasMultipleCategories -> result.add(SectionHeaderItem(context.getString(R.string.common_others)))
          }
          result.addAll(it.value)
        }
      }

    return result
  }

  override fun onLoadNextStart() {
    // Removes the first matching placeholder and clears any shown error, keeping the refresh flag.
    val items = state.items - ProductPlaceholderItem
    setState(state.copy(items, state.isRefreshing, null))
  }

  override fun nextPageObservable(): Observable<PagedResult<ProductsListItem>> {
    return eventsRepository
      .getBookmarkedProducts(eventId, nextCursor)
      .map { data ->
        val bookmarksConnection = data.products.bookmarks
        val totalCount = bookmarksConnection.totalCount
        // Maps each bookmark node to a Product, and the page info and total count to a
        // PagedResult.
        val itemList = bookmarksConnection.nodes.map { node -> Product.from(node.fragments.productBasicInfo) as ProductsListItem }
        PageMapper.map(bookmarksConnection.pageInfo.fragments.pageInfoBis, itemList, totalCount)
      }
  }

  override fun onPageError(throwable: Throwable) {
    Timber.d(throwable, "Error fetching my products!")
    val error = errorMapper.getErrorMessage(throwable)
    // Stops the refresh indicator and keeps the items already loaded.
    setState(state.copy(state.items, false, error))
  }

  fun bookmarkProduct(product: Product) {
    bookmarkProductUseCase
      .toggleBookmark(product)
      .subscribeOn(ioScheduler)
      .subscribe({ onProductBookmarked(it) }, { onProductBookmarkError(it) })
  }

  private fun onProductBookmarked(product: Product) {
    // Products with other ids and all non-Product items stay unchanged. The error is cleared.
    val updatedList = state.items.map { if (it is Product && it.id == product.id) product else it }
    setState(state.copy(updatedList, state.isRefreshing, null))
  }

  private fun onProductBookmarkError(throwable: Throwable) {
    Timber.d(throwable, "Error bookmarking product!")
    val error = errorMapper.getErrorMessage(throwable)
    updateState(state.copy(state.items, state.isRefreshing, error), throwable)
  }

  override fun notifyItemsInserted(start: Int, newItemCount: Int) {
    // no operation
  }

  override fun onReset() {
    super.onReset()
    // The list restarts as a single placeholder, with the loading flag taken from isLoading().
    setState(ListViewState(listOf(ProductPlaceholderItem), isLoading()))
  }
}
