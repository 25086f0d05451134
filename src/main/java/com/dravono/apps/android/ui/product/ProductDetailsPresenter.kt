/*
 * Drives a product details screen. It first shows a header and a loading placeholder, then
 * replaces them with sections generated from the loaded product. It also keeps bookmark flags in
 * the header, the exhibitor carousels and the product carousels in step with repository change
 * streams. initialize must run before onViewReady, trackProductViewed or toggleBookmark, because
 * product is lateinit. Every update copies currentState() and sets new item lists rather than
 * mutating items in place.
 */
package com.dravono.apps.android.ui.product

import com.dravono.apps.analytics.AnalyticsTracker
import com.dravono.apps.android.coreapi.ProductQuery
import com.dravono.apps.android.coreapi.ToggleBookmarkProductMutation
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.android.ui.product.list.BookmarkProductUseCase
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.model.event.ExhibitorBookmarked
import com.dravono.apps.data.SessionManager
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem as Exhibitor
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.base.BaseView
import com.dravono.apps.core.ui.base.BaseViewModel
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ProductDetailsPresenter(
    private val sectionsGenerator: ProductDetailsSectionsGenerator,
    private val appStateManager: SessionManager,
    private val preferencesManager: PreferencesManager,
    private val analytics: AnalyticsTracker,
    private val bookmarkExhibitorUseCase: ExhibitorUseCase,
    private val bookmarkProductUseCase: BookmarkProductUseCase,
    private val mainScheduler: Scheduler
) : BaseViewModel<ProductDetailsState>(), BaseView {

    /**
     * Paired with markProductsHintLaunched, which is the only place here that writes this
     * preference, and it only ever writes true.
     */
    fun hasLaunchedProductsHint() = preferencesManager.alreadyLaunchedProductsHint

    private var productHeader: ProductHeaderItem? = null

    /**
     * Holds only the two bookmark-change subscriptions, so they can be reset on each onViewReady
     * without disturbing subscriptions added through addDisposable.
     */
    private val bookmarkDisposables = CompositeDisposable()

    override fun onCleared() {
        bookmarkDisposables.dispose()
        super.onCleared()
    }

    private lateinit var product: Product
    /**
     * Starts as the name of the product passed to initialize and is overwritten with the fetched
     * product's name in onProduct.
     */
    lateinit var productName: String

    override fun onViewReady() {
        // When productHeader is null, the header is built from the initial product's name,
        // bookmark flag and image, so the screen shows something before the fetch returns.
        val header = productHeader ?: ProductHeaderItem(product.name, null, product.isBookmarked, product.image, null)
        val items = listOf(header, ProductLoadingItem)
        setState(ProductDetailsState(items = items, isLoading = true))

        eventsRepository.getProduct(product.id)
            .subscribeOn(ioScheduler)
            .subscribeBy(onError = ::onProductError, onNext = ::onProduct)
        // Clearing before resubscribing stops a repeated onViewReady from stacking listeners,
        // which would apply each bookmark change more than once.
        bookmarkDisposables.clear()
        eventsRepository.exhibitorBookmarks()
            .subscribeBy(onNext = ::onExhibitorBookmarked)
            .addTo(bookmarkDisposables)
        eventsRepository.productBookmarkChanges()
            .subscribeBy(onNext = ::onProductBookmarked)
            .addTo(bookmarkDisposables)
    }

    fun initialize(product: Product, eventId: String) {
        this.product = product
        setEventId(eventId)
        this.productName = product.name
    }

    fun markProductsHintLaunched() {
        preferencesManager.alreadyLaunchedProductsHint = true
    }

    fun trackProductViewed() {
        analytics.trackProductViewed(requireEventId(), product.id)
    }

    fun toggleBookmark() {
        if (!appStateManager.isLoggedIn) {
            val message = errorMapper.notLoggedInMessage
            setState(currentState().copy(errorMessage = message))
            return
        }

        // Without a header in the current items, the method returns without flipping anything or
        // sending a request.
        val productHeaderItem = currentState().items.firstNotNullOfOrNull { item ->
            item as? ProductHeaderItem
        } ?: return

        // the header is flipped right away, before the request completes
        updateBookmarkState(isBookmarked = !productHeaderItem.isBookmarked)
        // observeOn(mainScheduler) makes the success and error state updates run on the main
        // scheduler. For example, with isBookmarked=false the header flips to true at once. On
        // error it returns to the captured false. On success it takes the server's value.
        eventsRepository.toggleBookmarkProduct(product.id)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(onError = { error ->
                onBookmarkToggleError(error)
                updateBookmarkState(isBookmarked = productHeaderItem.isBookmarked)
            }, onSuccess = ::onBookmarkToggle)
    }

    fun bookmarkExhibitor(exhibitor: Exhibitor) {
        // Each emission replaces every exhibitor with the same id across all exhibitor carousels
        // and clears errorMessage.
        addDisposable(bookmarkExhibitorUseCase.observeExhibitor(exhibitor)
            .subscribeOn(ioScheduler)
            .subscribeBy(onError = ::onExhibitorBookmarkError, onNext = ::updateExhibitor))
    }

    fun bookmarkProduct(product: Product) {
        // Each emitted product replaces entries with the same id in every product carousel. Errors
        // go to onError.
        bookmarkProductUseCase.toggleBookmark(product)
            .subscribeOn(ioScheduler)
            .subscribeBy(onError = ::onError, onNext = ::updateProduct)
    }

    private fun onBookmarkToggle(data: ToggleBookmarkProductMutation.Data) {
        updateBookmarkState(isBookmarked = data.core_bookmarkProduct.isBookmarked)
    }

    /**
     * The caller rolls back the optimistic flip; this only sets the error message.
     */
    private fun onBookmarkToggleError(error: Throwable) {
        Timber.d(error, "Error bookmarking the product")
        val message = errorMapper.getErrorMessage(error)
        setState(currentState().copy(errorMessage = message))
    }

    private fun onError(error: Throwable) {
        Timber.d(error, "Error fetching similar products")
        val message = errorMapper.getErrorMessage(error)
        // Unlike onBookmarkToggleError, this passes the throwable to updateState along with the
        // new state.
        updateState(currentState().copy(errorMessage = message), error)
    }

    private fun onExhibitorBookmarkError(error: Throwable) {
        Timber.d(error, "Error toggling exhibitor update state")
        val message = errorMapper.getErrorMessage(error)
        updateState(currentState().copy(errorMessage = message), error)
    }

    private fun onExhibitorBookmarked(bookmarked: ExhibitorBookmarked) {
        val exhibitors = currentState().items.filterIsInstance<ExhibitorCarouselItem>()
            .flatMap { it.section.exhibitors }
        // The type check is needed because carousel entries are matched by id only after
        // confirming they are Exhibitor items. The first match is copied with the new flag, and
        // updateExhibitor then applies it to all entries with that id.
        val exhibitor = exhibitors.find { it is Exhibitor && it.id == bookmarked.exhibitorId }
        if (exhibitor != null) {
            updateExhibitor(exhibitor = (exhibitor as Exhibitor).copy(isBookmarked = bookmarked.isBookmarked))
        }
    }

    private fun onProduct(data: ProductQuery.Data) {
        val items = sectionsGenerator.generate(data)
        productName = data.product.name
        // Builds a new state from items alone, so fields other than items take their constructor
        // defaults instead of being copied from the current state.
        setState(ProductDetailsState(items = items))
    }

    private fun onProductBookmarked(pair: Pair<String, Boolean>) {
        val products = currentState().items.filterIsInstance<ProductCarouselItem>()
            .flatMap { it.section.products }
        // pair.first is compared with product ids and pair.second becomes the new bookmark flag.
        // When no carousel holds the id, nothing changes.
        val product = products.find { it.id == pair.first }
        if (product != null) {
            updateProduct(product = product.copy(isBookmarked = pair.second))
        }
    }

    private fun onProductError(error: Throwable) {
        Timber.d(error, "Error fetching product details!")
        val message = errorMapper.getErrorMessage(error)
        // Keeps the current items, including the header and loading placeholder, and only stops
        // loading and adds the message.
        setState(currentState().copy(isLoading = false, errorMessage = message))
    }

    private fun updateBookmarkState(isBookmarked: Boolean) {
        // If no header is present, state is left untouched.
        val productHeader = currentState().items.firstNotNullOfOrNull { item ->
            item as? ProductHeaderItem
        } ?: return

        val newHeader = productHeader.copy(isBookmarked = isBookmarked)
        // Every ProductHeaderItem in the list is replaced by the same new header.
        val items = currentState().items.map { item ->
            if (item is ProductHeaderItem) newHeader else item
        }
        setState(currentState().copy(items = items))
    }

    private fun updateExhibitor(exhibitor: Exhibitor) {
        val items = currentState().items.map { item ->
            if (item is ExhibitorCarouselItem) {
                val exhibitors = item.section.exhibitors.map { exhibitorItem ->
                    if (exhibitorItem is Exhibitor && exhibitorItem.id == exhibitor.id) {
                        exhibitor
                    } else {
                        exhibitorItem
                    }
                }
                ExhibitorCarouselItem(item.section.copy(exhibitors = exhibitors))
            } else {
                item
            }
        }
        // A successful exhibitor update also clears any earlier error message.
        setState(currentState().copy(items = items, errorMessage = null))
    }

    private fun updateProduct(product: Product) {
        val items = currentState().items.map { item ->
            if (item is ProductCarouselItem) {
                val products = item.section.products.map { productItem ->
                    if (productItem.id == product.id) {
                        product
                    } else {
                        productItem
                    }
                }
                ProductCarouselItem(item.section.copy(products = products))
            } else {
                item
            }
        }
        // As with exhibitors, a successful product update clears errorMessage. Products in
        // different carousels that share an id all receive the same replacement.
        setState(currentState().copy(items = items, errorMessage = null))
    }
}
