package com.dravono.apps.android.ui.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.base.BaseToolbarActivity
import com.dravono.apps.core.ui.base.DefaultViewModel
import com.dravono.apps.core.ui.base.ViewState

/**
 * Product pages to swipe between (a product's page alone when opened by id), in the carousel of
 * nav_product_carousel.
 */
class ProductCarouselActivity : BaseToolbarActivity<ViewState, DefaultViewModel>() {

    override fun getNavGraphId(): Int = R.xml.nav_product_carousel

    /**
     * The intent extras (the factory and the start index) become the carousel fragment's
     * arguments.
     */
    override fun getNavArguments(): Bundle? = intent.extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavHost()
    }

    companion object {
        /** The page of one product, whose details the page loads. */
        @JvmStatic
        fun createIntent(context: Context, productId: String, eventId: String): Intent =
            createCarouselIntent(context, listOf(Product(productId, "", null, null, null, null, false)), 0, eventId)

        /** The pages of the products, opening on the one at index. */
        @JvmStatic
        fun createCarouselIntent(context: Context, products: List<Product>, index: Int, eventId: String): Intent =
            Intent(context, ProductCarouselActivity::class.java)
                .putExtra(ProductCarouselFragment.ARG_FACTORY, ProductFragmentFactory(ArrayList(products), eventId))
                .putExtra(ProductCarouselFragment.ARG_START, index)
    }
}
