/*
 * Shows the programs of one event day in a scrolling list or grid, using ProgramListPresenter2 as
 * its view model and the shared ListFragment base for the list plumbing. newInstance packs the
 * view id, event id and day into arguments, and onAttach reads them back to initialize the view
 * model together with filterCommunicator. render applies each view state: it scrolls to a
 * requested position, fills the sticky header and switches grid mode. Scrolling and
 * pull-to-refresh report back through programCommunicator and the view model, and show or hide
 * events are passed on to a parent ProgramFilterFragment.
 */
package com.dravono.apps.android.ui.program.list

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravono.apps.android.ResourceIds
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.recycler.decoration.AdapterItemDecoration
import com.dravono.apps.core.ui.utils.ViewUtils
import app.program.card.Program
import app.program.card.ProgramAdapter
import app.program.card.ProgramAdapter.ProgramAdapterListener
import app.program.card.ProgramItem
import org.threeten.bp.ZonedDateTime

internal class ProgramListFragment : ListFragment<ProgramItem, ProgramListViewState, ProgramListPresenter2>(), ProgramAdapterListener {

    companion object {

        /**
         * The bundle keys must match those read in onAttach, and day is stored as a Serializable
         * value.
         */
        fun newInstance(
            viewId: String,
            eventId: String,
            day: ZonedDateTime
        ): ProgramListFragment {
            return ProgramListFragment().apply {
                arguments = bundleOf(
                    "view_id" to viewId,
                    "event_id" to eventId,
                    "day" to day
                )
            }
        }
    }

    /**
     * Stays null until the first onScrolled call; while it is null, render fills the header
     * itself, and after that only the scroll listener updates it.
     */
    private var currentTitle: String? = null

    /**
     * Must be assigned before onAttach runs, because it is passed to the view model there;
     * otherwise accessing it throws.
     */
    lateinit var filterCommunicator: FilterCommunicator
    /**
     * Must be assigned before the user refreshes or scrolls, since both listeners call it.
     */
    lateinit var programCommunicator: ProgramListRelays

    /**
     * The same adapter instance is returned by createAdapter and used by the item decoration, so
     * grid changes reach both.
     */
    private val programAdapter = ProgramAdapter(this, false)

    override fun createViewModel(): ProgramListPresenter2 =
        ViewModelProvider(this, viewModelFactory)[ProgramListPresenter2::class.java]

    override fun createAdapter(): ProgramAdapter = programAdapter

    override fun render(state: ProgramListViewState) {
        super.render(state)

        state.scrollToPosition?.let {
            // Jump close to the target first, then smooth-scroll the remaining items.
            val relativeIndex = it - 3
            // For a target of 10, the list first jumps to 7 and then animates three items. For
            // targets of 3 or less, it animates from the current position.
            if (relativeIndex > 0)
                recyclerView.scrollToPosition(relativeIndex)

            val smoothScroller = createSmoothScroller()
            smoothScroller.targetPosition = it
            recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        }

        // The header is set here only before the first scroll and once refreshing has finished.
        if (!state.isRefreshing && currentTitle == null) {
            // Assumes the base list uses a LinearLayoutManager, and the cast throws otherwise. If
            // no item is fully visible, the position passed on is RecyclerView.NO_POSITION.
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val title = requireView().requireViewById<TextView>(ResourceIds.title)
            ViewUtils.setTextOrHide(
                title,
                viewModel.formatStartTime(linearLayoutManager.findFirstCompletelyVisibleItemPosition())
            )
        }
        // Grid mode is reapplied on every render, not only when it changes.
        programAdapter.setGrid(state.isGrid)
    }

    private fun createSmoothScroller(): LinearSmoothScroller = object : LinearSmoothScroller(context) {
        // -1 is LinearSmoothScroller.SNAP_TO_START, so the target lands at the top of the list.
        override fun getVerticalSnapPreference(): Int = -1

        // The value is milliseconds per pixel, so doubling it halves the scroll speed.
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
            super.calculateSpeedPerPixel(displayMetrics) * 2
    }

    /**
     * Exhibitor clicks have no effect in this list.
     */
    override fun onExhibitorClick(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, indexClicked: Int) {
    }

    override fun onExhibitorFavoriteClick(exhibitor: ExhibitorItem, isFavorite: Boolean) {
    }

    override fun onProgramSelected(program: Program) {
        // Calls the ProgramAdapterListener default implementation explicitly.
        super<ProgramAdapterListener>.onProgramSelected(program)
    }

    override fun onProgramFavoriteToggled(program: Program) {
        viewModel.bookmarkProgram(program)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val args = requireArguments()
        // A missing view_id throws here, while event_id may be null.
        val viewId = args.getString("view_id")!!
        val eventId = args.getString("event_id")
        // Throws if day is missing or is not a ZonedDateTime.
        val programDateStartUTC = args.getSerializable("day") as ZonedDateTime

        // This runs in onAttach, before the view exists, so the view model is set up before the
        // first render.
        viewModel.initialize(viewId, eventId, filterCommunicator, programDateStartUTC)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_program_list, container, false)
    }

    /**
     * Only defers to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context

        view.setBackgroundColor(ViewUtils.getColor(context, R.color.theme_background))
        recyclerView.setNestedScrollingEnabled(true)
        // Spacing is computed from programAdapter's items. Change animations are turned off next,
        // so updated items do not cross-fade.
        recyclerView.addItemDecoration(AdapterItemDecoration(programAdapter))

        (recyclerView.itemAnimator as SimpleItemAnimator)
            .setSupportsChangeAnimations(false)

        // The same title view serves both render and the scroll listener.
        val stickyHeaderView = requireView().requireViewById<TextView>(ResourceIds.title)
        stickyHeaderView.setBackgroundColor(ViewUtils.getColor(requireContext(), R.color.header_background))

        // Pull to refresh: hide the indicator and re-emit the filter change
        requireView().requireViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared at once, and the reload is driven only by the re-emitted
                // filter change.
                requireView().requireViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).isRefreshing = false
                programCommunicator.emitFilterChanged()
            }
        })

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Forwards RecyclerView's raw scroll state constants unchanged.
                programCommunicator.emitScrollEvent(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

                /* First item visible while scrolling vertically */
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                // The dy check skips the onScrolled(0, 0) call that RecyclerView makes after
                // layout, so the previous page loads only on real vertical movement at the top.
                if (firstVisibleItemPosition == 0 && dy != 0) {
                    viewModel.loadPrevPage()
                }
                // Storing the title also stops render from overwriting the header from now on.
                this@ProgramListFragment.currentTitle = viewModel.formatStartTime(linearLayoutManager.findFirstCompletelyVisibleItemPosition())
                val title = requireView().requireViewById<TextView>(ResourceIds.title)

                ViewUtils.setTextOrHide(title, this@ProgramListFragment.currentTitle)
            }
        })
    }

    override fun onProgramCarouselOpen(program: Program, allProgram: List<Program>, indexClicked: Int) {
        // If the fragment is detached, context is null and no carousel opens.
        context?.let {
            startActivity(
                ProgramCarouselActivity.Companion.createCarouselIntent(
                    it,
                    allProgram,
                    indexClicked
                )
            )
        }
    }

    override fun onFragmentShown() {
        // Tells the parent filter fragment, if there is one, that this list is shown.
        // onFragmentHidden reports false the same way.
        super<ProgramAdapterListener>.onFragmentShown()
        (parentFragment as? ProgramFilterFragment)?.setChildShown(true)
    }

    override fun onFragmentHidden() {
        super<ProgramAdapterListener>.onFragmentHidden()
        (parentFragment as? ProgramFilterFragment)?.setChildShown(false)
    }
}
