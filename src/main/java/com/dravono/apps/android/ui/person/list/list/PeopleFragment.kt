/*
 * Puts a PersonListFragment inside the filter sheet, passing it this fragment's own arguments, and
 * links the toolbar search to the sheet's filterCommunicator. The search field starts with the
 * relay's current query, and text typed into it goes to the communicator's listener.
 */
package com.dravono.apps.android.ui.person.list.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.BaseFilterSheetFragment
import com.dravono.apps.core.ui.base.DefaultViewModel
import com.dravono.apps.core.ui.base.ViewState

/**
 * The attendee list of a people view with its filter sheet and search: the people of
 * PersonListFragment, the view's filters underneath.
 */
class PeopleFragment : BaseFilterSheetFragment<ViewState, DefaultViewModel>() {

    /**
     * The child gets the same Bundle instance, so it reads the same viewId, eventId and other
     * keys.
     */
    override fun createContentFragment(): Fragment = PersonListFragment().apply { arguments = this@PeopleFragment.arguments }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu below is never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_event_list, menu)
        // The cast assumes actionSearch in this menu uses a SearchView as its action view.
        val searchView = menu.findItem(R.id.actionSearch).actionView as SearchView
        // Passing false only fills the field and does not submit it. With no current value, the
        // field stays empty.
        filterCommunicator.searchRelay.value?.query?.let { searchView.setQuery(it, false) }
        searchView.setOnQueryTextListener(filterCommunicator.searchListener)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
