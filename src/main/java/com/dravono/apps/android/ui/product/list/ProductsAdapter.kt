/*
 * Draws the rows of a product list in a RecyclerView, choosing a view type by the item's class.
 * The types are single products, a card of category chips, a card of recommended products, section
 * headers, and a loading placeholder for any other item. Clicks go to the Callbacks owner. A
 * product click passes the list of all Product rows and the clicked one's place in it, so a
 * carousel can open on that product.
 */
package com.dravono.apps.android.ui.product.list

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.product.LabeledItem
import com.dravono.apps.core.ui.adapter.product.recycler.CategoriesItem
import com.dravono.apps.core.ui.adapter.product.recycler.LoadingItem
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.adapter.product.recycler.ProductPlaceholderItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsListItem
import com.dravono.apps.core.ui.adapter.product.recycler.ProductsPage
import com.dravono.apps.core.ui.adapter.product.recycler.SectionHeaderItem
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.core.ui.utils.inflate

private const val PRODUCT = 0
private const val CATEGORIES = 1
private const val RECOMMENDED = 2
private const val HEADER = 3
private const val LOADING = 4

/** The rows of a product list: category chips, recommended products, headers, products, loaders. */
class ProductsAdapter(private val callbacks: Callbacks) : RecyclerAdapter<ProductsListItem, RecyclerView.ViewHolder>() {

    interface Callbacks {
        fun onProductClicked(product: Product, products: List<Product>, index: Int)
        fun onProductBookmarkClicked(product: Product)
        fun onCategoryClicked(category: LabeledItem)
    }

    /**
     * Any item not matched here is drawn as the loading placeholder.
     */
    override fun getItemViewType(position: Int): Int = when (getItems()[position]) {
        is Product -> PRODUCT
        is CategoriesItem -> CATEGORIES
        is ProductsPage -> RECOMMENDED
        is SectionHeaderItem -> HEADER
        else -> LOADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        PRODUCT -> ProductViewHolder(parent.inflate(R.layout.item_product))
        // Categories and recommendations share one card holder, which tells them apart by the item
        // at bind time.
        CATEGORIES, RECOMMENDED -> RowsViewHolder(parent.inflate(R.layout.section_card))
        // The header holder is the bare row view; onBindViewHolder casts it to TextView.
        HEADER -> object : RecyclerView.ViewHolder(parent.inflate(R.layout.item_card_row)) {}
        else -> object : RecyclerView.ViewHolder(parent.inflate(R.layout.section_placeholder)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItems()[position]
        // Headers are matched by item because their holder has no class of its own. Placeholder
        // holders match no branch and get nothing bound.
        when {
            holder is ProductViewHolder -> holder.bind(item as Product)
            holder is RowsViewHolder -> holder.bind(item)
            item is SectionHeaderItem -> (holder.itemView as TextView).text = item.title
        }
    }

    /**
     * The filter runs over the current items on every call, so it reflects the latest setItems.
     */
    private fun products(): List<Product> = getItems().filterIsInstance<Product>()

    private inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.requireViewById(R.id.image)
        private val name: TextView = view.requireViewById(R.id.name)
        private val subtitle: TextView = view.requireViewById(R.id.subtitle)
        private val bookmark: Button = view.requireViewById(R.id.bookmarkButton)

        fun bind(product: Product) {
            ImageLoader.load(image, product.image, null)
            name.text = product.name
            subtitle.text = product.exhibitorName
            bookmark.setText(if (product.isBookmarked) R.string.common_unbookmark else R.string.common_bookmark)
            bookmark.setOnClickListener { callbacks.onProductBookmarkClicked(product) }
            itemView.setOnClickListener {
                // The list is taken at click time, so it matches the items shown when tapped. For
                // example, items [chips, header, A, B] give products [A, B], and a tap on B gives
                // index 1.
                val products = products()
                callbacks.onProductClicked(product, products, products.indexOf(product))
            }
        }
    }

    /** The category chips, or the recommended products, as a titled card of rows. */
    private inner class RowsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.requireViewById(R.id.title)
        private val rows: LinearLayout = view.requireViewById(R.id.rows)

        fun bind(item: ProductsListItem) {
            // Holders are recycled, so rows from a previous bind are cleared before new ones are
            // added.
            rows.removeAllViews()
            when (item) {
                is CategoriesItem -> {
                    title.setText(R.string.products_categories_title)
                    // Each chip is tinted with its category's colour through the row that row()
                    // returns.
                    item.categories.forEach { category ->
                        row(category.title) { callbacks.onCategoryClicked(category) }.backgroundTintList = ColorStateList.valueOf(category.color)
                    }
                }
                is ProductsPage -> {
                    title.setText(R.string.products_header_recommendations)
                    // A recommendation click passes the recommended list rather than all products,
                    // so the carousel pages through recommendations only.
                    item.products.forEachIndexed { index, product ->
                        row(product.name) { callbacks.onProductClicked(product, item.products, index) }
                    }
                }
            }
        }

        private fun row(text: String, onClick: () -> Unit): TextView {
            // The root of the row layout must be a TextView for this cast.
            val row = rows.inflate(R.layout.item_card_row) as TextView
            row.text = text
            row.setOnClickListener { onClick() }
            rows.addView(row)
            return row
        }
    }
}
