/*
 * Draws the product page's rows in a RecyclerView, choosing one of three view types by the item's
 * class. A header item gets the header, the loading marker gets a placeholder, and every other
 * item gets a card. Cards hold exhibitor or similar-product rows that are rebuilt on each bind.
 * Every click goes to the Callbacks owner. When colouring is set, it tints the bookmark and the
 * card titles.
 */
package com.dravono.apps.android.ui.product

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.core.ui.utils.inflate

/**
 * View types. Any item that is neither a header nor the loading marker is drawn as a card.
 */
private const val HEADER = 0
private const val LOADING = 1
private const val CAROUSEL = 2

/** The rows of the product page: the header, a loading row, the exhibitors and similar products. */
class ProductDetailsAdapter(private val callbacks: Callbacks) : RecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    interface Callbacks {
        fun onBookmarkClicked()
        fun onExhibitorBookmarkClicked(exhibitor: ExhibitorItem)
        fun onExhibitorClicked(exhibitors: List<ExhibitorItem>, index: Int)
        fun onProductClicked(product: Product, products: List<Product>, index: Int)
        fun onProductBookmarkClicked(product: Product)
    }

    /**
     * ProductLoadingItem is an object, so it is matched by equality rather than by type.
     */
    override fun getItemViewType(position: Int): Int = when (getItems()[position]) {
        is ProductHeaderItem -> HEADER
        ProductLoadingItem -> LOADING
        else -> CAROUSEL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        HEADER -> HeaderViewHolder(parent.inflate(R.layout.item_product_header))
        LOADING -> object : RecyclerView.ViewHolder(parent.inflate(R.layout.section_placeholder)) {}
        else -> CarouselViewHolder(parent.inflate(R.layout.section_card))
    }

    /**
     * Holders are matched by class, so the anonymous placeholder holder matches no branch and gets
     * nothing bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(getItems()[position] as ProductHeaderItem)
            is CarouselViewHolder -> holder.bind(getItems()[position])
        }
    }

    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.requireViewById(R.id.image)
        private val name: TextView = view.requireViewById(R.id.name)
        private val exhibitor: TextView = view.requireViewById(R.id.subtitle)
        private val description: TextView = view.requireViewById(R.id.description)
        private val bookmark: Button = view.requireViewById(R.id.bookmarkButton)

        fun bind(header: ProductHeaderItem) {
            ImageLoader.load(image, header.image, null)
            name.text = header.name
            exhibitor.text = header.exhibitorName
            // The subtitle and the description are hidden when null, so the header shows no empty
            // lines.
            exhibitor.isVisible = header.exhibitorName != null
            description.text = header.description
            description.isVisible = header.description != null
            // The label names the action, so it reads unbookmark when the product is already
            // bookmarked.
            bookmark.setText(if (header.isBookmarked) R.string.common_unbookmark else R.string.common_bookmark)
            // The callback carries no data; ProductFragment turns it into
            // viewModel.toggleBookmark(), whose view model holds the product.
            bookmark.setOnClickListener { callbacks.onBookmarkClicked() }
            // Colouring may not be set yet; until it is, the button keeps its layout colour.
            getColoring()?.let { bookmark.setTextColor(it.secondaryColor) }
        }
    }

    /** A titled card of exhibitors or products, each row with its bookmark. */
    private inner class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.requireViewById(R.id.title)
        private val rows: LinearLayout = view.requireViewById(R.id.rows)

        fun bind(item: Any) {
            // Rows are inflated on each bind, so the old ones are cleared first; otherwise a
            // recycled card would keep the previous item's rows.
            rows.removeAllViews()
            when (item) {
                is ExhibitorCarouselItem -> {
                    title.text = item.section.title
                    // Only ExhibitorItem entries are shown. The clicked index counts within this
                    // filtered list, so it matches the list handed to the callback.
                    val exhibitors = item.section.exhibitors.filterIsInstance<ExhibitorItem>()
                    exhibitors.forEachIndexed { index, exhibitor ->
                        row(exhibitor.name, exhibitor.isBookmarked, { callbacks.onExhibitorClicked(exhibitors, index) }) {
                            callbacks.onExhibitorBookmarkClicked(exhibitor)
                        }
                    }
                }
                is ProductCarouselItem -> {
                    title.text = item.section.title
                    val products = item.section.products
                    // The whole list and the index go to the callback, so the carousel it opens
                    // can start on this product.
                    products.forEachIndexed { index, product ->
                        row(product.name, product.isBookmarked, { callbacks.onProductClicked(product, products, index) }) {
                            callbacks.onProductBookmarkClicked(product)
                        }
                    }
                }
            }
            // The title tint is set again on every bind.
            getColoring()?.let { title.setTextColor(it.secondaryColor) }
        }

        /**
         * Passing a null onClick would leave the row itself unclickable; both callers here pass a
         * click action.
         */
        private fun row(text: String, bookmarked: Boolean, onClick: (() -> Unit)?, onBookmark: () -> Unit) {
            val row = rows.inflate(R.layout.item_bookmark_row)
            row.requireViewById<TextView>(R.id.name).text = text
            row.requireViewById<Button>(R.id.bookmarkButton).apply {
                setText(if (bookmarked) R.string.common_unbookmark else R.string.common_bookmark)
                setOnClickListener { onBookmark() }
            }
            onClick?.let { click -> row.setOnClickListener { click() } }
            rows.addView(row)
        }
    }
}
