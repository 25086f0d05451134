package com.dravono.apps.core.ui.adapter.product.recycler

import com.dravono.apps.core.ui.adapter.product.LabeledItem

/** A row of a product list: a product, the category chips, recommendations, a header or a loader. */
interface ProductsListItem

/** The product categories, as chips. */
data class CategoriesItem(val categories: List<LabeledItem>) : ProductsListItem

/** The header above a group of products. */
data class SectionHeaderItem(val title: String) : ProductsListItem

/** The row shown while the list's first page loads. */
object LoadingItem : ProductsListItem

/** The row shown at the end of the list while its next page loads. */
object ProductPlaceholderItem : ProductsListItem

/** A page of products shown side by side (the recommendations); hasMore when there are others. */
data class ProductsPage(val products: List<Product>, val hasMore: Boolean) : ProductsListItem {

    /**
     * Returns a new page. Products with other ids are kept as they are, and an id not on the page
     * changes nothing.
     */
    fun setBookmarked(productId: String, isBookmarked: Boolean): ProductsPage =
        copy(products = products.map { if (it.id == productId) it.copy(isBookmarked = isBookmarked) else it })

    /**
     * Swaps in the product with the same id. The order and hasMore stay the same.
     */
    fun replaceProduct(product: Product): ProductsPage =
        copy(products = products.map { if (it.id == product.id) product else it })
}
