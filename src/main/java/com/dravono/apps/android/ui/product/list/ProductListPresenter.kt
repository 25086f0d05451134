/*
 * Drives a paged, filterable product list for one event view and keeps its displayed items in
 * presenter state. `initialize` must run first: it stores the view and category ids, reads the
 * event's tab settings and title, and subscribes to bookmark changes. Each page request goes
 * through `nextPageObservable`. As a side effect it caches the category chips, the recommended
 * products and the view mode, and it pushes the available filters to the filter communicator.
 * `mergeItems` then rebuilds the list with those cached sections above the deduplicated products.
 * Filter selections are mapped into query inputs, and bookmark updates patch matching items in
 * place.
 */
package com.dravono.apps.android.ui.product.list

import android.content.res.Resources

import com.apollographql.apollo.api.Input
import com.dravono.apps.analytics.AnalyticsTracker
import com.dravono.apps.android.coreapi.fragment.EventFilter
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
import com.dravono.apps.android.coreapi.type.Core_EventProductCategoryFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventProductExpressionFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventProductExpressionFiltersInput
import com.dravono.apps.android.coreapi.type.Core_EventProductsQueryFilterInput
import com.dravono.apps.android.coreapi.type.Core_FilterOperation
import com.dravono.apps.android.coreapi.type.Core_IdFilter
import com.dravono.apps.android.coreapi.type.Core_ViewModeEnum
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.AbstractFilterPresenter
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.android.ui.myvisit.MyVisitsConfig
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.data.toPagedResult
import app.cache.StringExtensionsKt
import com.dravono.apps.core.ui.adapter.product.LabeledItem
import com.dravono.apps.core.ui.adapter.product.recycler.CategoriesItem
import com.dravono.apps.core.ui.adapter.product.recycler.LoadingItem
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.product.recycler.ProductPlaceholderItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsPage
import com.dravono.apps.core.ui.adapter.product.recycler.SectionHeaderItem
import app.coloring.ColoringManager
import com.dravono.apps.core.ui.utils.ViewUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

import timber.log.Timber

/**
 * Specialises the generic filter presenter with product list items, `ProductListState` and the
 * products query filter input type.
 */
class ProductListPresenter(
        res: Resources,
        private val appColoringManager: ColoringManager,
        private val bookmarkProductUseCase: BookmarkProductUseCase,
        private val analytics: AnalyticsTracker
) : AbstractFilterPresenter<ProductsListItem, ProductListState, Core_EventProductsQueryFilterInput>() {

    /**
     * Assigned only in `initialize`, so `nextPageObservable`, `saveFilters` or `saveSearch` will
     * throw if called before it.
     */
    private lateinit var viewId: String

    /**
     * When null, queries still send a category filter whose id is `Input.optional(null)`.
     */
    private var categoryId: String? = null

    /**
     * Updated from each page response in `nextPageObservable` and read by `mergeItems` for the
     * recommended-products threshold.
     */
    private var totalCount = 0

    /**
     * Replaced on every page response, so it always reflects the latest fetched page.
     */
    private var recommendedProducts: ProductsPage? = null

    private var categories: List<LabeledItem>? = null

    var isGridMode = false
        private set

    var myVisitsConfig: MyVisitsConfig? = null
        private set

    var isProductsTabVisible = false
        private set

    override fun getInitialState() = ProductListState()

    private val allLabel: String = res.getString(R.string.common_all)

    var eventTitle: String? = ""
        private set

    /**
     * Remembers ids already reported through `saveFilters`, so each id is tracked at most once for
     * this presenter's lifetime.
     */
    private val trackedProductIds = mutableListOf<String>()

    /**
     * `searchQuery` and `filters` come from the base presenter; either a query or any stored
     * filter counts as active.
     */
    private fun hasActiveFilters(): Boolean {
        return searchQuery != null || filters.isNotEmpty()
    }

    fun initialize(eventId: String, viewId: String, categoryId: String?, filterCommunicator: FilterCommunicator) {
        // Set before anything else so the base presenter knows the event before later calls rely
        // on it.
        setEventId(eventId)

        this.viewId = viewId
        this.categoryId = categoryId

        this.filterCommunicator = filterCommunicator

        // Get "My Visits" tab configuration
        myVisitsConfig = eventsRepository.findEvent(eventId)?.tabs?.let { StringExtensionsKt.nullIfEmptyCollection(it) }?.let { MyVisitsConfig(it) }

        // Get the current event's title
        eventTitle = eventsRepository.findEvent(eventId)?.title

        // Only show Products tab if the event's "My Visits" tabs include it
        isProductsTabVisible = myVisitsConfig?.tabs?.contains(MyVisitTabType.PRODUCTS) == true

        // Registered through `addDisposable` so the base presenter owns this subscription's
        // lifetime.
        addDisposable(
                eventsRepository.productBookmarkChanges()
                        .subscribeBy(
                                onNext = this::onProductBookmarked
                        )
        )
    }

    /**
     * Rebuilds the whole list on every page. Only `Product` entries survive from `current` and
     * `new`; headers and loading items are dropped and regenerated. `distinctBy` keeps the first
     * occurrence, so with current [A, B] and new [B, C] the products are A, B, C with the existing
     * B kept. Category chips are hidden while a search or filter is active.
     */
    override fun mergeItems(current: List<ProductsListItem>, new: List<ProductsListItem>): List<ProductsListItem> {
        val categories = categories?.let { StringExtensionsKt.nullIfEmptyCollection(it) }
                ?.let { CategoriesItem(it) }
                ?.takeUnless { hasActiveFilters() }

        val products = (current.asSequence() + new).filterIsInstance<Product>().distinctBy { it.id }.toList()

        // Recommended products only appear without filters or search and with at least 50 products
        val recommendedProducts = recommendedProducts.takeUnless { hasActiveFilters() || totalCount < 50 }

        // The "all" header is only needed to separate the products from a section shown above
        // them.
        val allProductsHeader = if (categories != null || recommendedProducts != null) {
            SectionHeaderItem(allLabel)
        } else {
            null
        }

        return listOfNotNull(
                categories,
                recommendedProducts,
                allProductsHeader
        ) + products
    }

    /**
     * Each incoming filter becomes one expression that matches if any of its value ids matches
     * (SOME_SHOULD_MATCH), and every expression must match (ALL_MUST_MATCH). For example, {red,
     * blue} and {M} select products that are (red or blue) and M, always within the current
     * category and its descendants.
     */
    override fun mapFilters(filters: List<Core_EventFilterInInput>): Core_EventProductsQueryFilterInput {

        val expressionFilters = filters.map {
            Core_EventProductExpressionFilterInput(
                    eventFilterValueIds = Core_IdFilter(
                            operation = Core_FilterOperation.SOME_SHOULD_MATCH,
                            ids = it.values
                    )
            )
        }

        val input = Core_EventProductExpressionFiltersInput(
                operation = Input.optional(Core_FilterOperation.ALL_MUST_MATCH),
                expressions = expressionFilters
        )

        val hierarchyFilter = Core_EventProductCategoryFilterInput(
                id = Input.optional(categoryId),
                includeDescendants = Input.optional(true)
        )

        return Core_EventProductsQueryFilterInput(
                categoryFilter = Input.optional(hierarchyFilter),
                expressionFilters = Input.optional(input)
        )
    }

    /**
     * Only the first expression's ids are inspected. If they are null or empty, the stored filters
     * are cleared instead of passing the input to the base implementation.
     */
    override fun onFiltersChanged(newFilters: Core_EventProductsQueryFilterInput) {
        val expressionFilters = newFilters.expressionFilters?.value

        val selectedFilterValues = expressionFilters?.expressions?.firstOrNull()?.eventFilterValueIds?.ids

        if (selectedFilterValues.isNullOrEmpty()) {
            setFilters(listOf())
        } else {
            super.onFiltersChanged(newFilters)
        }
    }

    /**
     * Stores nothing itself; it sends an analytics event for each id found in the expressions that
     * has not been reported before.
     */
    override fun saveFilters(eventId: String, filters: Core_EventProductsQueryFilterInput) {
        val expressionFilters = filters.expressionFilters.value
        expressionFilters?.expressions?.forEach { expr ->
            expr.eventFilterValueIds.ids.forEach { productId ->
                if (!trackedProductIds.contains(productId)) {
                    trackedProductIds += productId
                    analytics.trackProductSelectedWithinCategory(eventId, viewId, productId)
                }
            }
        }
    }

    /**
     * The toggle runs on `ioScheduler`; each emitted product replaces its copy in state, and any
     * failure goes to `onError`.
     */
    fun bookmarkProduct(product: Product) {
        bookmarkProductUseCase.toggleBookmark(product)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                        onError = this::onError,
                        onNext = this::updateProduct
                )
    }

    /**
     * Handles error during programs bookmarking
     */
    private fun onError(e: Throwable) {
        Timber.e(e, "Error bookmarking program")
        val message = errorMapper.getErrorMessage(e)
        // Keeps the current items and only sets the mapped error message, passing the throwable on
        // to `updateState`.
        updateState(currentState().copy(error = message), e)
    }

    /**
     * Reacts to bookmark changes from the repository, which may come from elsewhere. It flips the
     * flag on matching flat products and inside `ProductsPage` rows such as the recommended
     * section, and clears any error.
     */
    private fun onProductBookmarked(pair: Pair<String, Boolean>) {

        val (productId, isBookmarked) = pair

        val newItemList: List<ProductsListItem> = currentState().items.map {
            when (it) {
                is Product -> {
                    if (it.id == productId) {
                        it.copy(isBookmarked = isBookmarked)
                    } else {
                        it
                    }
                }
                is ProductsPage -> {
                    it.setBookmarked(productId = productId, isBookmarked = isBookmarked)
                }
                else -> {
                    it
                }
            }
        }

        setState(currentState().copy(items = newItemList, error = null))
    }

    /**
     * Swaps in the full product returned by the bookmark toggle wherever its id appears, including
     * inside `ProductsPage` rows.
     */
    private fun updateProduct(product: Product) {
        val newItemList: List<ProductsListItem> = currentState().items.map {
            when (it) {
                is Product -> {
                    if (it.id == product.id) {
                        product
                    } else {
                        it
                    }
                }
                is ProductsPage -> {
                    it.replaceProduct(product)
                }
                else -> {
                    it
                }
            }
        }

        setState(currentState().copy(items = newItemList, error = null))
    }

    /**
     * Fetches the next page with the cursor from the base presenter. The list holds at most one
     * mapped filter input; when there is none, a category-only filter is sent.
     */
    override fun nextPageObservable(): Observable<PagedResult<ProductsListItem>> {
        val hierarchyFilter = Core_EventProductCategoryFilterInput(
                id = Input.optional(categoryId),
                includeDescendants = Input.optional(true)
        )

        val input = if (filters.isNotEmpty()) {
            filters.firstOrNull()
        } else {
            Core_EventProductsQueryFilterInput(
                    categoryFilter = Input.optional(hierarchyFilter)
            )
        }

        return eventsRepository.getProducts(viewId, searchQuery, getNextCursor(), input)
                .doOnNext {
                    // These `doOnNext` side effects run before the `map` below, so the cached
                    // sections are in place when `mergeItems` runs.
                    isGridMode = it.list.viewMode == Core_ViewModeEnum.GRID
                    categories = it.list.eventProducts.subcategories.categories.map {
                        // A category with no color uses the current primary color directly;
                        // otherwise its color is parsed together with that primary color.
                        val color = it.category.fragments.productCategory.color?.let { c ->
                            ViewUtils.parseColor(c, appColoringManager.getCurrentColoring().primaryColor)
                        } ?: appColoringManager.getCurrentColoring().primaryColor
                            LabeledItem(id = it.category.fragments.productCategory.id,
                                    title = it.category.fragments.productCategory.name,
                                    color = color,
                                    image = it.category.fragments.productCategory.imageUrl)
                    }
                    val total = it.list.eventProducts.recommended.totalCount
                    val recommendedEdges = it.list.eventProducts.recommended.nodes.map { Product.from(it.fragments.productBasicInfo) }
                    // The flag is true when more recommendations exist than were returned, e.g. a
                    // total of 12 with 10 nodes gives true.
                    recommendedProducts = StringExtensionsKt.nullIfEmptyCollection(recommendedEdges)?.let { ProductsPage(it, total > it.size) }

                    // Publishes the filter definitions from this response so the filter UI can
                    // offer them.
                    filterCommunicator.filtersRelay.accept(it.list.eventProducts.filters.map {
                        it.fragments.eventFilter
                    })
                }
                .map {

                    val items = it.list.eventProducts.products.nodes.map { Product.from(it.fragments.productBasicInfo) as ProductsListItem }

                    // Stored here so `mergeItems` sees the count from the latest page.
                    totalCount = it.list.eventProducts.products.totalCount

                    toPagedResult(
                            pageInfo = it.list.eventProducts.products.pageInfo.fragments.pageInfoBis,
                            items = items,
                            totalCount = totalCount
                    )
                }
    }

    override fun onLoadNextStart() {
        // Right after `onReset` the list is a single `LoadingItem`, which is left as is.
        if (currentState().items.firstOrNull() is LoadingItem) {
            return
        }

        // Otherwise the placeholder row is removed while the next page loads.
        val items = currentState().items.minus(ProductPlaceholderItem)

        setState(currentState().copy(items = items))
    }

    override fun submitItems(items: List<ProductsListItem>) {
        // Builds a fresh state, so any error and the other fields fall back to the
        // `ProductListState` defaults.
        setState(ProductListState(items = items))
    }

    override fun onPageError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching next page of products!")
        val message = errorMapper.getErrorMessage(throwable)
        // Keeps the loaded items and sets `reachEnd` to false, so the list is not treated as
        // finished after a failed page.
        setState(
                currentState().copy(
                        reachEnd = false,
                        error = message
                )
        )
    }

    override fun onReset() {
        super.onReset()

        // After the base reset, the list shows only a loading row, and `reachEnd` is taken from
        // the base paging state.
        setState(
                ProductListState(
                        items = listOf(LoadingItem),
                        reachEnd = hasReachedPagingEnd()
                )
        )
    }

    override fun notifyItemsInserted(startPosition: Int, itemCount: Int) {
        // No-op
    }

    override fun saveSearch(eventId: String, query: String) {
        // Search persistence here amounts to an analytics event tagged with the event and view
        // ids.
        analytics.trackSearch(eventId, viewId, query)
    }
}
