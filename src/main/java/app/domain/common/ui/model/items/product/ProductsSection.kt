package app.domain.common.ui.model.items.product

/** The header of a product category on a page: the category's id and name. */
data class ProductsSection(val typeId: String, val header: String)

/** A product category a page lists. */
data class CategoryItem(val id: String, val name: String)
