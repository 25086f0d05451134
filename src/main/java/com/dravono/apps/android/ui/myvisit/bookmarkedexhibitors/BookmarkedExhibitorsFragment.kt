/*
 * Lists exhibitors for one event through BookmarkedExhibitorsPresenter, shown by an
 * ExhibitorAdapter that calls back into this fragment. newInstance stores the event id in the
 * arguments, and onCreate hands it to the presenter. A tap opens ExhibitorsActivity over the whole
 * list, and the adapter's select callback goes to bookmarkExhibitor.
 */
package com.dravono.apps.android.ui.myvisit.bookmarkedexhibitors

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorAdapter
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter

/**
 * My Visit's exhibitors tab: the exhibitors the user bookmarked; an exhibitor opens the carousel of
 * them, its button toggles the bookmark.
 */
class BookmarkedExhibitorsFragment : ListFragment<ExhibitorListItem, ListViewState<ExhibitorListItem>, BookmarkedExhibitorsPresenter>(),
    ExhibitorAdapter.Callbacks {

    /**
     * Read on first use; it throws if the fragment was made without newInstance's "event_id"
     * argument.
     */
    private val eventId by lazy { requireArguments().getString("event_id")!! }

    private val adapter = ExhibitorAdapter(this)

    override fun createViewModel(): BookmarkedExhibitorsPresenter =
        ViewModelProvider(this, viewModelFactory)[BookmarkedExhibitorsPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ExhibitorListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        // Called before super.onCreate, so the presenter has the event before the base list setup
        // runs.
        viewModel.loadEvent(eventId)
        super.onCreate(savedInstance)
    }

    override fun onExhibitorClick(exhibitor: Exhibitor, exhibitors: List<Exhibitor>, exhibitorIndex: Int) {
        startActivity(ExhibitorsActivity.LAUNCHER.createIntentForList(requireContext(), exhibitors, exhibitorIndex))
    }

    /**
     * The selected flag is not passed on; only the exhibitor reaches bookmarkExhibitor.
     */
    override fun onExhibitorSelected(exhibitor: Exhibitor, selected: Boolean) = viewModel.bookmarkExhibitor(exhibitor)

    companion object {
        fun newInstance(eventId: String): BookmarkedExhibitorsFragment =
            BookmarkedExhibitorsFragment().apply { arguments = bundleOf("event_id" to eventId) }
    }
}
