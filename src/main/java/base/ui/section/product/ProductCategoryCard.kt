package base.ui.section.product

import com.dravono.apps.core.ui.adapter.product.recycler.Product

/** A product category with its first products; more is set when it holds more than those. */
data class ProductCategoryCard(
    val id: String,
    val name: String,
    val products: List<Product>,
    val count: Int,
    val more: Boolean
)
