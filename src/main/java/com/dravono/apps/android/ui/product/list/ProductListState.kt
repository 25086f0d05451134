package com.dravono.apps.android.ui.product.list

import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem
import com.dravono.apps.core.ui.base.list.PagedState

/** The product list: its rows, the last failure's message, and whether the last page is loaded. */
data class ProductListState(
    private val items: List<ProductsListItem> = emptyList(),
    @JvmField val error: String? = null,
    val reachEnd: Boolean = false
) : PagedState<ProductsListItem> {
    /**
     * The rows as they stand; a new page of rows comes as a new ProductListState, built with copy
     * or the constructor.
     */
    override fun getItems(): List<ProductsListItem> = items

    /**
     * Always false: this state carries no refresh in progress.
     */
    override fun isRefreshing(): Boolean = false

    override fun getErrorMessage(): String? = error
}
