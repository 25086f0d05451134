package com.dravono.apps.android.extensions

import com.dravono.apps.core.ui.adapter.product.recycler.ProductPlaceholderItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem

/**
 * The row a product list shows at its end while rows load: the lists draw one placeholder row
 * (ProductPlaceholderItem) whatever the count asked for.
 */
@Suppress("UNUSED_PARAMETER")
fun ProductPlaceholderItem.create(count: Int): ProductsListItem = this
