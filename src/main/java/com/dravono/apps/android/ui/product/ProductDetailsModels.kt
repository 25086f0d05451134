package com.dravono.apps.android.ui.product

import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.vh.ExhibitorsSection
import com.dravono.apps.core.ui.base.ViewState

/** The product page: its rows, whether the product is loading, and the last failure's message. */
data class ProductDetailsState(
    val items: List<Any> = emptyList(),
    val isLoading: Boolean = false,
    @JvmField val errorMessage: String? = null
) : ViewState {
    override fun getErrorMessage(): String? = errorMessage
}

/** The page's header: the product's name, description, bookmark, picture and exhibitor. */
data class ProductHeaderItem(
    val name: String,
    val description: String?,
    val isBookmarked: Boolean,
    val image: String?,
    val exhibitorName: String?
)

/** Shown under the header while the product loads. */
object ProductLoadingItem

/** The product's exhibitors. */
data class ExhibitorCarouselItem(val section: ExhibitorsSection)

/** Products shown side by side under a title: the similar products. */
data class ProductsCarouselSection(val title: String, val products: List<Product>)

/**
 * This wraps the section, so the adapter tells it apart from the exhibitor card when it binds.
 */
data class ProductCarouselItem(val section: ProductsCarouselSection)
