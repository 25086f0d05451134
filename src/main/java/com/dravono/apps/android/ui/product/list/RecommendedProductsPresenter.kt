/*
 * Loads recommended products one page at a time, through the paging in ListViewModel, for the view
 * and category given to configure, and keeps each product's bookmark flag current. configure must
 * run before the first load, because nextPageObservable reads the lateinit viewId. While a page
 * loads, a placeholder item is appended to the list, and mergeItems later keeps only Product
 * items. Bookmark changes come from two sources: toggles made through bookmarkProduct, and the
 * repository's change stream subscribed in onInit. Both end in updateProduct, which replaces the
 * list entry that has the same id.
 */
package com.dravono.apps.android.ui.product.list

import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.ProductRecommendationsQuery
import com.dravono.apps.android.coreapi.type.Core_EventProductCategoryFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventProductsQueryFilterInput
import com.dravono.apps.android.extensions.create
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.product.recycler.ProductPlaceholderItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem
import com.dravono.apps.core.ui.base.list.ListViewModel
import com.dravono.apps.core.ui.base.list.ListViewState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.Pair
import timber.log.Timber

class RecommendedProductsPresenter(
    private val bookmarkProductUseCase: BookmarkProductUseCase,
) : ListViewModel<ProductsListItem>() {

    /**
     * Passed into the filter as given, so a null category reaches the query as a null value.
     */
    private var categoryId: String? = null
    /**
     * Set only by configure; reading it before configure runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewId: String

    override fun nextPageObservable(): Observable<PagedResult<ProductsListItem>> {
        // The category filter pairs the category id with a fixed true flag.
        val input = Core_EventProductsQueryFilterInput(
            productCategory = Input.fromNullable(
                Core_EventProductCategoryFilterInput(Input.fromNullable(categoryId), Input.fromNullable(true))
            )
        )

        // nextCursor comes from the base class and chooses which page the repository returns.
        return eventsRepository
            .getRecommendedProducts(viewId, nextCursor, input)
            .map(RecommendedProductsMapper)
    }

    override fun onLoadNextStart() {
        super.onLoadNextStart()

        currentState().let {
            val updatedList = it.items.toMutableList().apply {
                // The check stops repeated load starts from stacking placeholders at the end of
                // the list.
                if (lastOrNull() !is ProductPlaceholderItem) {
                    // The count passed to create is 7 while isLoading() is true and 1 otherwise.
                    val numberOfPlaceholders = if (isLoading()) 7 else 1
                    add(ProductPlaceholderItem.create(numberOfPlaceholders))
                }
            }
            // The state's loading flag copies isLoading(), so the view sees the same phase the
            // placeholder count was chosen from.
            setState(ListViewState(updatedList, isLoading()))
        }
    }

    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching recommended products")

        val error = errorMapper.getErrorMessage(throwable)
        // Keeps the current items and refreshing flag and only attaches the mapped error.
        setState(currentState().let { it.copy(it.items, it.isRefreshing, error) })
    }

    override fun notifyItemsInserted(position: Int, itemCount: Int) {
        // Not applicable
    }

    override fun onInit() {
        super.onInit()

        // Registered with addDisposable, so the subscription is tied to the disposables the base
        // class manages.
        addDisposable(
            eventsRepository.productBookmarkChanges()
                .subscribeBy(onNext = ::onProductBookmarkChange)
        )
    }

    override fun mergeItems(
        current: List<ProductsListItem>,
        new: List<ProductsListItem>,
    ): List<ProductsListItem> {
        // Any item that is not a Product is dropped from the merged list, including a trailing
        // placeholder.
        return super.mergeItems(current, new)
            .filterIsInstance<Product>()
    }

    private object RecommendedProductsMapper : Function<ProductRecommendationsQuery.Data, PagedResult<ProductsListItem>> {
        override fun apply(t: ProductRecommendationsQuery.Data): PagedResult<ProductsListItem> {
            // The total count and page info from the response go to PageMapper together with the
            // mapped products.
            val totalCount = t.list.eventProducts.recommended.totalCount
            val products = t.list.eventProducts.recommended.nodes.map { node ->
                node.fragments.productBasicInfo.run { Product.from(this) as ProductsListItem }
            }

            return PageMapper.map(
                t.list.eventProducts.recommended.pageInfo.fragments.pageInfoBis,
                products,
                totalCount,
            )
        }
    }

    /**
     * Runs the toggle on ioScheduler, and each product the use case emits replaces its entry in
     * the list.
     */
    fun bookmarkProduct(product: Product) {
        bookmarkProductUseCase
            .toggleBookmark(product)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { error -> onError(error) },
                onNext = { bookmarkedProduct -> updateProduct(bookmarkedProduct) },
            )
    }

    private fun onError(error: Throwable) {
        Timber.d(error, "Error fetching recommended products")

        val errorMessage = errorMapper.getErrorMessage(error)
        // Unlike onPageError, this passes the throwable to updateState along with the new state.
        updateState(currentState().let { it.copy(it.items, it.isRefreshing, errorMessage) }, error)
    }

    private fun onProductBookmarkChange(change: Pair<String, Boolean>) {
        // The pair holds a product id and that product's new bookmark flag.
        val (id, bookmark) = change
        // Only products already in the list are changed; if the id is not found, nothing happens.
        currentState().also { currentState ->
            currentState.items
                .filterIsInstance<Product>()
                .find { it.id == id }
                ?.let { updateProduct(it.copy(isBookmarked = bookmark)) }
        }
    }

    private fun updateProduct(updatedProduct: Product) {
        currentState().let { currentState ->
            val updatedList = currentState.items.map { item ->
                if (item is Product && item.id == updatedProduct.id) {
                    updatedProduct
                } else {
                    item
                }
            }

            // Builds a new ListViewState from the list alone, so its other fields take the
            // constructor defaults and are not copied from the current state.
            setState(ListViewState(updatedList))
        }
    }

    fun configure(viewId: String, categoryId: String?) {
        this.viewId = viewId
        this.categoryId = categoryId
    }
}
