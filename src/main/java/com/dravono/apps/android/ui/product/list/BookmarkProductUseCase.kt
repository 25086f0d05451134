package com.dravono.apps.android.ui.product.list

import app.cache.retry.RxExtensionsKt
import app.state.AppStateManager
import com.dravono.apps.core.data.EventsRepository
import com.dravono.apps.core.data.error.NotLoggedInException
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.data.SessionManager
import io.reactivex.rxjava3.core.Observable
import java.net.UnknownHostException

/**
 * Bookmarks a product or removes its bookmark, as the exhibitor and programme bookmarks do: a
 * signed-in user and a network first, then the flipped copy at once and the server's state after;
 * on a failure the product as it was, then the error.
 */
class BookmarkProductUseCase(
    private val appStateManager: AppStateManager,
    private val sessionManager: SessionManager,
    private val eventsRepository: EventsRepository
) {
    fun toggleBookmark(product: Product): Observable<Product> {
        // Both checks fail before any request is made, so nothing flips and the caller gets only
        // the error.
        if (!sessionManager.isLoggedIn) return Observable.error(NotLoggedInException())
        if (!appStateManager.isNetworkAvailable()) return Observable.error(UnknownHostException())
        val toggled = eventsRepository.toggleBookmarkProduct(product.id)
            .map { product.copy(isBookmarked = it.core_bookmarkProduct.isBookmarked) }
            .toObservable()
            .startWithItem(product.copy(isBookmarked = !product.isBookmarked))
        return RxExtensionsKt.emitBeforeError(toggled, product)
    }
}
