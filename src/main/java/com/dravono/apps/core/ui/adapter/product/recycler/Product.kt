/*
 * Flattens the API's basic product info into a serializable product-list row.
 */
package com.dravono.apps.core.ui.adapter.product.recycler

import com.dravono.apps.android.coreapi.fragment.ProductBasicInfo
import java.io.Serializable

/**
 * A product as the lists, carousels and the exhibitor page show it.
 */
data class Product(
    val id: String,
    val name: String,
    val image: String?,
    val description: String?,
    val exhibitorName: String?,
    val categoryName: String?,
    val isBookmarked: Boolean
) : ProductsListItem, Serializable {
    companion object {
        /**
         * Keeps the first exhibitor's name only; none, or no category, gives null, and an unknown
         * bookmark state counts as not bookmarked.
         */
        fun from(info: ProductBasicInfo): Product = Product(
            info.id, info.name, info.imageUrl, info.description,
            info.exhibitors.firstOrNull()?.name, info.category?.name, info.isBookmarked ?: false
        )
    }
}
