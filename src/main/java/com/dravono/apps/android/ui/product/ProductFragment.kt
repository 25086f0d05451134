/*
 * Hosts one product page. In onCreate the arguments give the product and the event id to the view
 * model. The view model's state is rendered through ProductDetailsAdapter, whose clicks come back
 * here through its Callbacks. Bookmark clicks go to the view model, while exhibitor and product
 * clicks start new activities with the clicked list and index. The title follows the view model's
 * product name, set on resume and on each render while resumed.
 */
package com.dravono.apps.android.ui.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.TitleHolder

/**
 * A product's page: its header with the bookmark, its exhibitors and similar products; the
 * products hint shows until it is dismissed once.
 */
class ProductFragment : BaseFragment<ProductDetailsState, ProductDetailsPresenter>(), ProductDetailsAdapter.Callbacks {

    /**
     * The adapter is created with the fragment rather than the view, so it outlives view
     * recreation along with its items.
     */
    private val adapter = ProductDetailsAdapter(this)

    override fun createViewModel(): ProductDetailsPresenter =
        ViewModelProvider(this, viewModelFactory)[ProductDetailsPresenter::class.java]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance sets both arguments; a missing event id throws at the !!.
        val product = requireArguments().getSerializable(ARG_PRODUCT) as Product
        // initialize runs before any view exists, so the view model holds the product before
        // onViewReady is called.
        viewModel.initialize(product, requireArguments().getString(ARG_EVENT_ID)!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_product, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProductFragment.adapter
        }
        val hint = view.requireViewById<View>(R.id.productsHint)
        // Visibility comes from the view model's stored flag, so once the hint is dismissed it
        // stays hidden on other product pages.
        hint.isVisible = !viewModel.hasLaunchedProductsHint()
        view.requireViewById<View>(R.id.hintButton).setOnClickListener {
            viewModel.markProductsHintLaunched()
            hint.isVisible = false
        }
        // This runs only on a fresh start. After recreation the view model already holds its
        // state, so loading is not started again.
        if (savedInstanceState == null) viewModel.onViewReady()
    }

    override fun onResume() {
        super.onResume()
        // The view is tracked on every resume, including on return from a page opened from here.
        viewModel.trackProductViewed()
        (activity as? TitleHolder)?.updateTitle(viewModel.productName)
    }

    override fun render(state: ProductDetailsState) {
        adapter.setItems(state.items)
        // render can come before onResume; in that case onResume sets the title.
        if (isResumed) (activity as? TitleHolder)?.updateTitle(viewModel.productName)
        // The toast shows on each render whose state carries an error, not just the first.
        state.errorMessage?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
    }

    override fun applyColoring(coloring: AppColoring) {
        adapter.applyColoring(coloring)
        // The view may not exist yet, hence the null-safe lookups.
        view?.findViewById<TextView>(R.id.hintTitle)?.setTextColor(coloring.secondaryColor)
    }

    override fun onBookmarkClicked() {
        viewModel.toggleBookmark()
    }

    override fun onExhibitorBookmarkClicked(exhibitor: ExhibitorItem) {
        viewModel.bookmarkExhibitor(exhibitor)
    }

    override fun onExhibitorClicked(exhibitors: List<ExhibitorItem>, index: Int) {
        startActivity(ExhibitorsActivity.LAUNCHER.createIntentForList(requireContext(), exhibitors, index))
    }

    override fun onProductClicked(product: Product, products: List<Product>, index: Int) {
        // The new carousel reuses this page's event id for every product it shows.
        startActivity(ProductCarouselActivity.createCarouselIntent(requireContext(), products, index, viewModel.requireEventId()))
    }

    override fun onProductBookmarkClicked(product: Product) {
        viewModel.bookmarkProduct(product)
    }

    companion object {
        private const val ARG_PRODUCT = "product"
        private const val ARG_EVENT_ID = "eventId"

        fun newInstance(product: Product, eventId: String): ProductFragment = ProductFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_PRODUCT, product)
                putString(ARG_EVENT_ID, eventId)
            }
        }
    }
}
