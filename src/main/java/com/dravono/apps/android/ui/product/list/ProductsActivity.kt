/*
 * Starts the product list screen. createIntent packs the view, category, event, title and colour
 * into extras. The activity passes all its extras on as the nav graph's arguments, and
 * ProductListFragment reads them back by the ARG_ keys.
 */
package com.dravono.apps.android.ui.product.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseToolbarActivity
import com.dravono.apps.core.ui.base.DefaultViewModel
import com.dravono.apps.core.ui.base.ViewState

/** An event's product list view (nav_products), in the view's colour. */
class ProductsActivity : BaseToolbarActivity<ViewState, DefaultViewModel>() {

    override fun getNavGraphId(): Int = R.xml.nav_products

    override fun getNavArguments(): Bundle? = intent.extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavHost()
    }

    companion object {
        /**
         * These keys are shared with ProductListFragment, so renaming one means changing both
         * sides.
         */
        const val ARG_VIEW_ID = "viewId"
        const val ARG_CATEGORY_ID = "categoryId"
        const val ARG_EVENT_ID = "eventId"
        const val ARG_TITLE = "title"
        const val ARG_COLOR = "color"

        /**
         * categoryId, title and color may be null, and viewId and eventId may not;
         * ProductListFragment reads both of those with !!.
         */
        @JvmStatic
        fun createIntent(context: Context, viewId: String, categoryId: String?, eventId: String, title: String?, color: Int?): Intent =
            Intent(context, ProductsActivity::class.java)
                .putExtra(ARG_VIEW_ID, viewId)
                .putExtra(ARG_CATEGORY_ID, categoryId)
                .putExtra(ARG_EVENT_ID, eventId)
                .putExtra(ARG_TITLE, title)
                .putExtra(ARG_COLOR, color)
    }
}
