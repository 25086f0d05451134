/*
 * Hosts ExhibitorListFragment inside the filter sheet, sets the screen title from the arguments'
 * label and adds a search action. Queries typed in the search view go to the sheet's
 * filterCommunicator.
 */
package com.dravono.apps.android.ui.exhibitor.list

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
 * An event's exhibitor view (nav_exhibitors' start, ExhibitorsFragmentArgs) with its filter sheet
 * and search: the exhibitors of ExhibitorListFragment, the view's filters underneath.
 */
class ExhibitorsFragment : BaseFilterSheetFragment<ViewState, DefaultViewModel>() {

    /**
     * The child gets the same arguments Bundle, so it reads the same eventId and viewId.
     */
    override fun createContentFragment(): Fragment = ExhibitorListFragment().apply { arguments = this@ExhibitorsFragment.arguments }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search action never appears.
        setHasOptionsMenu(true)
    }

    /**
     * The title is set only when the host activity is a TitleHolder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? TitleHolder)?.updateTitle(ExhibitorsFragmentArgs.fromBundle(requireArguments()).label)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The actionSearch item's action view must be a SearchView, or the cast that follows
        // throws.
        inflater.inflate(R.menu.menu_search, menu)
        (menu.findItem(R.id.actionSearch).actionView as SearchView).setOnQueryTextListener(filterCommunicator.searchListener)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
