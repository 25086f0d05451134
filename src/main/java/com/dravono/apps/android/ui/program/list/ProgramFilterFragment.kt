/*
 * Shows a programme as one tab and pager page per day, beneath the filter sheet and a search
 * field. onCreate initialises the presenter with the view and event ids, and the presenter loads
 * only when it holds no state yet. Its states reach render, which hands the list of days to the
 * day adapter. The pager and tabs exist only once the child tagged content has a view, so a
 * lifecycle callback on the child fragment manager runs the setup, and render does nothing until
 * then. Search queries go to the filter communicator.
 */
package com.dravono.apps.android.ui.program.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.cache.DateTimeProvider
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.BaseFilterSheetFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.threeten.bp.ZonedDateTime

/**
 * The programme of a view, a tab per day (ProgramDayAdapter, one ProgramListFragment per day),
 * under the filter sheet and the search menu; ProgramListPresenter loads the days for the search and filters.
 */
class ProgramFilterFragment : BaseFilterSheetFragment<ListViewState<ZonedDateTime>, ProgramListPresenter>() {

    lateinit var dateTimeProvider: DateTimeProvider
    lateinit var programCommunicator: ProgramListRelays

    private val args by lazy { ProgramFilterFragmentArgs.fromBundle(requireArguments()) }
    private var dayAdapter: ProgramDayAdapter? = null
    private var mediator: TabLayoutMediator? = null
    private var childShown = false
    /**
     * Day pages are children of the same manager, so the tag check keeps their views from running
     * the setup again; every new content view, after a view recreation too, gets a fresh adapter
     * and mediator.
     */
    private val contentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f.tag == "content") setupDays(v)
        }
    }

    override fun createViewModel(): ProgramListPresenter =
        ViewModelProvider(this, viewModelFactory)[ProgramListPresenter::class.java]

    /** The days' tabs and pages; the pages are this fragment's children. */
    override fun createContentFragment(): Fragment = Fragment(R.layout.fragment_program_days)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        viewModel.initialize(args.viewId, args.eventId, filterCommunicator)
        // The presenter outlives a configuration change, so a recreated fragment keeps the days it
        // already loaded instead of loading them again.
        if (!viewModel.hasState()) viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // the content's view holds the pager: set it up once the content fragment has its view
        childFragmentManager.registerFragmentLifecycleCallbacks(contentCallbacks, false)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupDays(content: View) {
        // Pages are tied to the view's lifecycle, not the fragment's, so they follow the content
        // view that holds the pager.
        val adapter = ProgramDayAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, args.viewId, args.eventId)
        dayAdapter = adapter
        val pager = content.requireViewById<ViewPager2>(R.id.programDaysPager)
        pager.adapter = adapter
        mediator = TabLayoutMediator(content.requireViewById<TabLayout>(R.id.programDays), pager) { tab, position ->
            tab.customView = adapter.inflateDayView(requireContext(), position, coloringManager.currentColoring)
        }.also { it.attach() }
        // States can arrive before the pager exists, when render returns early; the latest one is
        // applied here so the tabs are not left empty.
        viewModel.currentState?.let { render(it) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_search, menu)
        (menu.findItem(R.id.actionSearch).actionView as SearchView).setOnQueryTextListener(filterCommunicator.searchListener)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        childFragmentManager.unregisterFragmentLifecycleCallbacks(contentCallbacks)
        // Dropping the adapter makes render a no-op until the next content view is set up.
        mediator?.detach()
        mediator = null
        dayAdapter = null
        super.onDestroyView()
    }

    override fun render(state: ListViewState<ZonedDateTime>) {
        val adapter = dayAdapter ?: return
        // Equal lists are skipped, so an unchanged state does not rebuild the pages and tabs.
        if (adapter.items != state.items) adapter.setItems(state.items)
    }

    /** Whether a day's list is shown (the sheet stays over it). */
    fun setChildShown(shown: Boolean) {
        childShown = shown
    }
}
