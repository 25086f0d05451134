/*
 * Lists bookmarked products of one event through BookmarkedProductsPresenter and a ProductsAdapter
 * whose callbacks land in this fragment. The event id set by newInstance is read lazily, sent to
 * loadBookmarks in onCreate and passed to the product carousel. Product taps open that carousel,
 * and bookmark taps go back to the presenter.
 */
package com.dravono.apps.android.ui.myvisit.products

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.product.ProductCarouselActivity
import com.dravono.apps.android.ui.product.list.ProductsAdapter
import com.dravono.apps.core.ui.adapter.product.LabeledItem
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter

/**
 * My Visit's products tab: the products the user bookmarked, under their categories; a product opens
 * its page, its button toggles the bookmark.
 */
class BookmarkedProductsFragment : ListFragment<ProductsListItem, ListViewState<ProductsListItem>, BookmarkedProductsPresenter>(),
    ProductsAdapter.Callbacks {

    /**
     * Throws on first use if the arguments lack "event_id", as happens when the fragment is made
     * without newInstance.
     */
    private val eventId by lazy { requireArguments().getString("event_id")!! }

    private val adapter = ProductsAdapter(this)

    override fun createViewModel(): BookmarkedProductsPresenter =
        ViewModelProvider(this, viewModelFactory)[BookmarkedProductsPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ProductsListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        // Runs before super.onCreate, so the presenter knows the event before the base list setup
        // runs.
        viewModel.loadBookmarks(eventId)
        super.onCreate(savedInstance)
    }

    override fun onProductClicked(product: Product, products: List<Product>, index: Int) {
        // The adapter supplies the full product list and the tapped index, so the carousel opens
        // on that product and can page through the rest.
        startActivity(ProductCarouselActivity.createCarouselIntent(requireContext(), products, index, eventId))
    }

    override fun onProductBookmarkClicked(product: Product) = viewModel.bookmarkProduct(product)

    override fun onCategoryClicked(category: LabeledItem) {
        // no category chips in this list
    }

    companion object {
        fun newInstance(eventId: String): BookmarkedProductsFragment =
            BookmarkedProductsFragment().apply { arguments = bundleOf("event_id" to eventId) }
    }
}
