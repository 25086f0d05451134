/*
 * Hosts the product list as the content of a filter-sheet screen and adds a search action to the
 * options menu. createContentFragment gives the list this fragment's own arguments, so both read
 * the same bundle. After the view exists, an optional title from those arguments goes to the host
 * activity when it is a TitleHolder. Text typed in the search view goes to
 * filterCommunicator.searchListener.
 */
package com.dravono.apps.android.ui.product.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.BaseFilterSheetFragment
import com.dravono.apps.core.ui.base.DefaultViewModel
import com.dravono.apps.core.ui.base.TitleHolder
import com.dravono.apps.core.ui.base.ViewState

/**
 * The product list view with its filter sheet and search: the list of ProductListFragment, the
 * filters of the view underneath.
 */
class ProductsFragment : BaseFilterSheetFragment<ViewState, DefaultViewModel>() {

    override fun createContentFragment(): Fragment = ProductListFragment().apply { arguments = this@ProductsFragment.arguments }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the search action never appears.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set; a missing title keeps the activity's
        // current title.
        requireArguments().getString(ProductsActivity.ARG_TITLE)?.let { (activity as? TitleHolder)?.updateTitle(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        (menu.findItem(R.id.actionSearch).actionView as SearchView).setOnQueryTextListener(filterCommunicator.searchListener)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
