/*
 * Gives the shared carousel its pages and its first page from the fragment arguments that
 * ProductCarouselActivity's intents fill. Those arguments are a serialized ProductFragmentFactory,
 * holding the product list and event id, and a start index. The factory builds one ProductFragment
 * for each position and derives item ids from product ids.
 */
package com.dravono.apps.android.ui.product

import androidx.fragment.app.Fragment
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import com.dravono.apps.core.ui.base.carousel.CarouselFragment
import com.dravono.apps.core.ui.base.carousel.FragmentFactory
import java.io.Serializable

/** The carousel of product pages; its pages and start position come in its arguments. */
class ProductCarouselFragment : CarouselFragment() {

    /**
     * The arguments must hold a ProductFragmentFactory under ARG_FACTORY, or the cast throws.
     */
    override fun getFragmentFactory(): FragmentFactory =
        requireArguments().getSerializable(ARG_FACTORY) as ProductFragmentFactory

    /**
     * A missing start position reads as 0, which is the first page.
     */
    override fun getStartPosition(): Int = requireArguments().getInt(ARG_START)

    companion object {
        const val ARG_FACTORY = "productsFactory"
        const val ARG_START = "startPosition"
    }
}

/** One product page for each product of an event, in order. */
class ProductFragmentFactory(private val products: ArrayList<Product>, private val eventId: String) : FragmentFactory, Serializable {

    override fun createFragment(position: Int): Fragment = ProductFragment.newInstance(products[position], eventId)

    override fun getCount(): Int = products.size

    /**
     * The id comes from the product id's hash, so a product keeps the same id when positions shift
     * after a remove.
     */
    override fun getItemId(position: Int): Long = products[position].id.hashCode().toLong()

    /**
     * This uses the same hash as getItemId, so the two must stay in step.
     */
    override fun contains(itemId: Long): Boolean = products.any { it.id.hashCode().toLong() == itemId }

    /**
     * This changes the list in place: getCount drops by one and later positions shift down.
     */
    override fun remove(position: Int) {
        products.removeAt(position)
    }
}
