/*
 * Shows a product list view through the shared ListFragment, with ProductsAdapter as its adapter
 * and ProductListPresenter as its view model. onCreate hands the view model the event id, the view
 * id, the optional category id and the filter communicator. render puts the state's items into the
 * adapter and replaces the layout manager when grid mode changes. Clicks open a product carousel,
 * or a new ProductsActivity for a category.
 */
package com.dravono.apps.android.ui.product.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.android.ui.product.ProductCarouselActivity
import com.dravono.apps.core.ui.adapter.product.LabeledItem
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter

/**
 * The products of a product list view: category chips, recommendations, then all products (two
 * columns in grid mode); a product opens its page, a chip the products of its category.
 */
class ProductListFragment : ListFragment<ProductsListItem, ProductListState, ProductListPresenter>(), ProductsAdapter.Callbacks {

    /** The communicator of the filter sheet this list is shown in. */
    lateinit var filterCommunicator: FilterCommunicator

    private val adapter = ProductsAdapter(this)

    /**
     * The id is read from the arguments on each use, and throws if it is absent.
     */
    private val eventId: String get() = requireArguments().getString(ProductsActivity.ARG_EVENT_ID)!!

    override fun createViewModel(): ProductListPresenter =
        ViewModelProvider(this, viewModelFactory)[ProductListPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ProductsListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        val args = requireArguments()
        // filterCommunicator must be assigned before onCreate, or reading the lateinit throws.
        // initialize is called before super.onCreate, so the view model is set up before the base
        // class's own onCreate runs.
        viewModel.initialize(eventId, args.getString(ProductsActivity.ARG_VIEW_ID)!!, args.getString(ProductsActivity.ARG_CATEGORY_ID), filterCommunicator)
        super.onCreate(savedInstance)
    }

    override fun render(state: ProductListState) {
        super.render(state)
        adapter.setItems(state.items)
        val grid = viewModel.isGridMode
        // A new layout manager is made only when the column count changes. For example, switching
        // grid on gives 2 against the current 1. Replacing it on every render would reset the
        // scroll position.
        if ((recyclerView.layoutManager as? GridLayoutManager)?.spanCount != (if (grid) 2 else 1)) {
            recyclerView.layoutManager = GridLayoutManager(context, if (grid) 2 else 1).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Each product takes one column, while chips, recommendations, headers and
                    // loaders span the full row. The lookup reads the adapter's current items, so
                    // it keeps up with later setItems calls.
                    override fun getSpanSize(position: Int): Int = if (adapter.getItems()[position] is Product) 1 else spanCount
                }
            }
        }
    }

    override fun onProductClicked(product: Product, products: List<Product>, index: Int) {
        // The adapter passes only the Product rows, with the index counted in that list, so the
        // carousel opens on the tapped product.
        startActivity(ProductCarouselActivity.createCarouselIntent(requireContext(), products, index, eventId))
    }

    override fun onProductBookmarkClicked(product: Product) {
        viewModel.bookmarkProduct(product)
    }

    override fun onCategoryClicked(category: LabeledItem) {
        val args = requireArguments()
        // The category's page keeps this view id and takes the category's id, title and colour.
        startActivity(ProductsActivity.createIntent(requireContext(), args.getString(ProductsActivity.ARG_VIEW_ID)!!,
            category.id, eventId, category.title, category.color))
    }
}
