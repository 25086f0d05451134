/*
 * Lists an exhibitor's products, narrowed by a category or root category, in pages of 50 and keeps
 * each product's bookmark flag current. initProducts stores the ids that nextPageObservable reads,
 * then starts loadFirstPage and, on its first call, subscribes to the repository's bookmark change
 * stream. A reset shows two ProductPlaceholderItem rows, and mergeItems keeps only ProductItem
 * entries, so placeholders go once a page is merged. Bookmark toggles run through
 * BookmarkProductUseCase on ioScheduler, and both their result and the change stream rewrite
 * matching items, whether flat ProductItem rows or products inside a ProductsPage.
 */
package com.dravono.apps.android.ui.exhibitor.products

import android.content.res.Resources
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.ExhibitorProductsWithCategoryQuery
import com.dravono.apps.android.coreapi.type.Core_ProductsFilterInput
import com.dravono.apps.android.ui.product.list.BookmarkProductUseCase
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.product.recycler.Product as ProductItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem as ProductListItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductPlaceholderItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsPage
import com.dravono.apps.core.ui.base.list.ListViewModel
import com.dravono.apps.core.ui.base.list.ListViewState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ExhibitorProductsList(
    res: Resources,
    private val bookmarkProductUseCase: BookmarkProductUseCase
) : ListViewModel<ProductListItem>() {
    private lateinit var exhibitorId: String
    private var rootCategoryId: String? = null
    private var categoryId: String? = null

    /**
     * Keeps the current items and refresh flag and passes both the mapped message and the raw
     * throwable to updateStateWithError.
     */
    private fun onError(error: Throwable) {
        Timber.d(error, "Error bookmarking program")
        val errorMsg = errorMapper.getErrorMessage(error)
        updateStateWithError(currentState().copy(currentState().items, currentState().isRefreshing, errorMsg), error)
    }

    private fun onProductBookmarked(res: Pair<String, Boolean>) {
        val (productId, bookmarked) = res

        // Flat products are matched by id, while ProductsPage items apply the change to their own
        // contents; the error message is cleared afterwards.
        val items = currentState().items.map {
            when (it) {
                is ProductItem -> if (it.id == productId) it.copy(isBookmarked = bookmarked) else it
                // pages
                is ProductsPage -> it.setBookmarked(productId, bookmarked)
                else -> it
            }
        }
        updateState(currentState().copy(items, currentState().isRefreshing, null))
    }
    private fun updateProduct(product: ProductItem) {
        // Swaps in the product returned by the bookmark toggle, with the same flat and page
        // handling as onProductBookmarked.
        val items = currentState().items.map {
            when (it) {
                is ProductItem -> if (it.id == product.id) product else it
                // pages
                is ProductsPage -> it.replaceProduct(product)
                else -> it
            }
        }
        updateState(currentState().copy(items, currentState().isRefreshing, null))
    }

    override fun mergeItems(
        current: List<ProductListItem>,
        another: List<ProductListItem>
    ): List<ProductListItem> {
        // Filtering must come before distinctBy because ProductIdMapper casts each item to
        // ProductItem; for example current [placeholder, A] plus [A, B] gives [A, B].
        return current.asSequence()
            .plus(another)
            .filter(ProductItemFilter::isProductItem)
            .distinctBy(ProductIdMapper::map)
            .toList()
    }

    override fun nextPageObservable(): Observable<PagedResult<ProductListItem>> {
        val categoryIds = categoryId?.let { listOf(it) }
        val filters = Core_ProductsFilterInput(
            categories = Input.fromNullable(categoryIds),
            rootCategories = Input.fromNullable(rootCategoryId?.let { listOf(it) }))
        // For the id argument categoryId wins when both are set; with neither set this throws
        // before any request is made.
        val id = categoryId ?: rootCategoryId ?: throw IllegalStateException("Either category or root category has to be non-null")
        return eventsRepository.getExhibitorProducts(exhibitorId, nextCursor, listOf(filters), 50, id, prevCursor)
            .map(ProductPageMapper::map)
    }

    override fun onLoadNextStart() {
        // minus with one element drops only its first occurrence, so one of two placeholders stays
        // until mergeItems filters it out.
        val items = currentState().items.minus(ProductPlaceholderItem)
        updateState(currentState().copy(items, currentState().isRefreshing, currentState().errorMessage))
    }

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching exhibitor's products")
        val error = errorMapper.getErrorMessage(throwable)
        // Items stay as shown; only the refresh flag is cleared and the mapped message set.
        updateState(currentState().copy(currentState().items, false, error))
    }

    override fun onReset() {
        super.onReset()
        // Two placeholder rows stand in for content until the first page is merged.
        val items = listOf(ProductPlaceholderItem, ProductPlaceholderItem)
        updateState(ListViewState(items, isLoading))
    }

    override fun notifyItemsInserted(position: Int, count: Int) {
        // nothing to update
    }

    /**
     * Fields must be set before loadFirstPage, since nextPageObservable reads them; the bookmark
     * changes are subscribed on the first call only.
     */
    fun initProducts(exhibitorId: String, rootCategoryId: String?, categoryId: String?, eventId: String) {
        // Read before the assignment below, after which exhibitorId is always initialized.
        val firstCall = !this::exhibitorId.isInitialized
        this.exhibitorId = exhibitorId
        this.categoryId = categoryId
        this.rootCategoryId = rootCategoryId
        loadFirstPage(eventId)

        // on bookmark
        if (firstCall) addDisposable(eventsRepository.productBookmarkChanges().subscribeBy(onNext = ::onProductBookmarked))
    }
    fun bookmarkProduct(product: ProductItem) {
        // The toggle result replaces the product through updateProduct, and failures go to
        // onError.
        val singleSource = bookmarkProductUseCase.toggleBookmark(product).subscribeOn(ioScheduler)
        singleSource.subscribeBy(
            onNext = ::updateProduct,
            onError = ::onError
        )
    }
    private object ProductItemFilter {

        fun isProductItem(item: Any): Boolean {
            return item is ProductItem
        }
    }

    private object ProductIdMapper {

        fun map(item: ProductListItem): String {
            return (item as ProductItem).id
        }
    }

    private object ProductPageMapper {

        /**
         * Each node's productBasicInfo fragment becomes a ProductItem, and PageMapper combines
         * these with the page info and totalCount.
         */
        fun map(data: ExhibitorProductsWithCategoryQuery.Data): PagedResult<ProductListItem> {
            val totalCount = data.products.totalCount
            val productListItemList = data.products.nodes.map {
                ProductItem.from(it.fragments.productBasicInfo) as ProductListItem
            }
            return PageMapper.map(data.products.pageInfo.fragments.pageInfoBis, productListItemList, totalCount)
        }
    }
}
