package com.dravono.apps.android.ui.exhibitor.linked

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorAdapter
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter

/**
 * The exhibitors linked to an exhibitor (nav_exhibitors_carousel, linkedExhibitors, with the
 * arguments of actionLinkedExhibitorsList), under their groups' headers, with their bookmarks; an
 * exhibitor opens the carousel of the exhibitors shown.
 */
class LinkedExhibitorsFragment : ListFragment<ExhibitorListItem, ListViewState<ExhibitorListItem>, ExhibitorBookmarkPresenter>(),
    ExhibitorAdapter.Callbacks {

    private val adapter = ExhibitorAdapter(this)

    override fun createViewModel(): ExhibitorBookmarkPresenter =
        ViewModelProvider(this, viewModelFactory)[ExhibitorBookmarkPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ExhibitorListItem, *> = adapter

    /**
     * Sets up the presenter before super.onCreate: the exhibitor id first, then the communicator,
     * the bookmark watching and the first load.
     */
    override fun onCreate(savedInstance: Bundle?) {
        // The exhibitor id argument is required; a missing one throws here before anything loads.
        viewModel.exhibitorId = requireArguments().getString("exhibitorId")!!
        // the list has no filter sheet: a communicator of its own takes the result count
        viewModel.setFilterCommunicator(FilterCommunicator())
        viewModel.observeBookmarks()
        viewModel.refresh()
        super.onCreate(savedInstance)
    }

    override fun onExhibitorClick(exhibitor: Exhibitor, exhibitors: List<Exhibitor>, exhibitorIndex: Int) {
        // Opens the carousel over the exhibitors the adapter passes, starting at the tapped one's
        // index.
        startActivity(ExhibitorsActivity.LAUNCHER.createIntentForList(requireContext(), exhibitors, exhibitorIndex))
    }

    override fun onExhibitorSelected(exhibitor: Exhibitor, selected: Boolean) {
        // The selected flag is ignored; only the exhibitor goes to the presenter.
        viewModel.bookmarkExhibitor(exhibitor)
    }
}
