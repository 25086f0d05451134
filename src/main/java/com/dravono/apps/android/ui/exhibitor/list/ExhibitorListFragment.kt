/*
 * Shows an exhibitor view's list in one column or two, depending on the presenter's grid mode.
 * onCreate hands the presenter the event and view ids from ExhibitorsFragmentArgs together with
 * the filter communicator, which must be assigned before then. render swaps the layout manager
 * when the column count changes. Taps open the exhibitors carousel, and bookmark taps go to the
 * presenter.
 */
package com.dravono.apps.android.ui.exhibitor.list

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorAdapter
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter

/**
 * The exhibitors of an exhibitor view (ExhibitorListPresenter), by name or under their groups'
 * headers, two columns in grid mode; an exhibitor opens the carousel of the exhibitors shown, its
 * bookmark button flips its bookmark.
 */
class ExhibitorListFragment : ListFragment<ExhibitorListItem, ListViewState<ExhibitorListItem>, ExhibitorListPresenter>(),
    ExhibitorAdapter.Callbacks {

    /** The communicator of the filter sheet this list is shown in. */
    lateinit var filterCommunicator: FilterCommunicator

    /**
     * This adapter both receives the tap callbacks and feeds the span lookup in render.
     */
    private val adapter = ExhibitorAdapter(this)

    /**
     * Parsed from the arguments on first use, in onCreate.
     */
    private val args by lazy { ExhibitorsFragmentArgs.fromBundle(requireArguments()) }

    override fun createViewModel(): ExhibitorListPresenter =
        ViewModelProvider(this, viewModelFactory)[ExhibitorListPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ExhibitorListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        // Reading filterCommunicator before it is assigned throws
        // UninitializedPropertyAccessException.
        viewModel.initialize(args.eventId, args.viewId, filterCommunicator)
        super.onCreate(savedInstance)
    }

    override fun render(state: ListViewState<ExhibitorListItem>) {
        super.render(state)
        val spanCount = if (viewModel.isGridMode) 2 else 1
        // A layout manager that isn't a GridLayoutManager reads as null here, so the first render
        // always installs one.
        if ((recyclerView.layoutManager as? GridLayoutManager)?.spanCount != spanCount) {
            recyclerView.layoutManager = GridLayoutManager(context, spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Exhibitors take one column, and anything else, such as a group header, takes
                    // the whole row; in grid mode, header, A, B, C lays out as header / A B / C.
                    override fun getSpanSize(position: Int): Int = if (adapter.items[position] is Exhibitor) 1 else spanCount
                }
            }
        }
    }

    override fun onExhibitorClick(exhibitor: Exhibitor, exhibitors: List<Exhibitor>, exhibitorIndex: Int) {
        startActivity(ExhibitorsActivity.LAUNCHER.createIntentForList(requireContext(), exhibitors, exhibitorIndex))
    }

    override fun onExhibitorSelected(exhibitor: Exhibitor, selected: Boolean) {
        // The selected flag isn't passed on; the presenter gets only the exhibitor.
        viewModel.bookmarkExhibitor(exhibitor)
    }
}
