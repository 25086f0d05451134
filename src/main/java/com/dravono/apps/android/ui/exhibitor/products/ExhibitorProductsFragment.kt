/*
 * Lists one category of an exhibitor's products through ExhibitorProductsList, which onCreate sets
 * up from the raw argument keys before the base onCreate runs. Tapping a product opens the product
 * carousel at that product's index in the list passed with the tap. The bookmark button goes to
 * the presenter.
 */
package com.dravono.apps.android.ui.exhibitor.products

import android.os.Bundle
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
 * The products of an exhibitor in one category (nav_exhibitors_carousel, exhibitorProducts, with the
 * arguments of actionExhibitorProducts), paged, with their bookmarks; a product opens its page.
 */
class ExhibitorProductsFragment : ListFragment<ProductsListItem, ListViewState<ProductsListItem>, ExhibitorProductsList>(),
    ProductsAdapter.Callbacks {

    private val adapter = ProductsAdapter(this)

    /**
     * Read from the arguments on every use; throws if "eventId" is absent.
     */
    private val eventId: String get() = requireArguments().getString("eventId")!!

    override fun createViewModel(): ExhibitorProductsList =
        ViewModelProvider(this, viewModelFactory)[ExhibitorProductsList::class.java]

    override fun createAdapter(): RecyclerAdapter<ProductsListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        val args = requireArguments()
        // The exhibitor id is required, while either category id may be null.
        viewModel.initProducts(args.getString("exhibitorId")!!, args.getString("rootCategoryId"), args.getString("categoryId"), eventId)
        super.onCreate(savedInstance)
    }

    override fun onProductClicked(product: Product, products: List<Product>, index: Int) {
        startActivity(ProductCarouselActivity.createCarouselIntent(requireContext(), products, index, eventId))
    }

    override fun onProductBookmarkClicked(product: Product) {
        viewModel.bookmarkProduct(product)
    }

    /**
     * Category taps do nothing in this list.
     */
    override fun onCategoryClicked(category: LabeledItem) {}
}
