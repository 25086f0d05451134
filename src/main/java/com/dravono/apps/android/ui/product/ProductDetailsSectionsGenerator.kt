/*
 * Turns a product query result into the row items that ProductDetailsAdapter draws. It first maps
 * the exhibitors and similar products into adapter items, then builds the header from the
 * product's basic info. Sections that would be empty are left out.
 */
package com.dravono.apps.android.ui.product

import android.content.Context
import com.dravono.apps.android.coreapi.ProductQuery
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.exhibitor.BasicExhibitorInfoAdapterItem
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.vh.ExhibitorsSection

/**
 * The rows of the product page: the header, then the product's exhibitors and its similar
 * products, each only when there are some.
 */
class ProductDetailsSectionsGenerator(private val context: Context) {

    fun generate(data: ProductQuery.Data): List<Any> {
        val info = data.product.fragments.productBasicInfo
        val exhibitors = data.product.exhibitorList.map { BasicExhibitorInfoAdapterItem.create(it.fragments.basicExhibitorInfo) }
        val similar = data.product.similarProducts.map { Product.from(it.fragments.productBasicInfo) }
        // A missing bookmark flag counts as not bookmarked. The header names only the first listed
        // exhibitor, or none when the list is empty.
        val header = ProductHeaderItem(info.name, info.description, info.isBookmarked ?: false, info.imageUrl, info.exhibitors.firstOrNull()?.name)
        // listOfNotNull drops the null sections. For example, no exhibitors and three similar
        // products gives the header and then the product card.
        return listOfNotNull(
            header,
            exhibitors.takeIf { it.isNotEmpty() }?.let {
                ExhibitorCarouselItem(ExhibitorsSection(context.getString(R.string.product_exhibitors_title), it, it.size))
            },
            similar.takeIf { it.isNotEmpty() }?.let {
                ProductCarouselItem(ProductsCarouselSection(context.getString(R.string.similar_products_title), it))
            }
        )
    }
}
