/*
 * Lists the people of one event view in one or two columns as pages arrive from
 * PersonListPresenter. onCreate hands the presenter the event, view and filter communicator, sets
 * the sort order from the arguments, and pushes any starting query into the search relay. Each
 * render picks the span count from gridMode and rebuilds the options menu, whose visibility item
 * sends the opposite of its check to updateMyVisibility. A tap flattens the rows and their
 * sections into one people list and opens the carousel at the tapped person.
 */
package com.dravono.apps.android.ui.person.list.list

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.person.list.sorting.PeopleSortingType
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.adapter.person.MatchmakingSection
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.model.PersonItem

/**
 * The people of a people view: the matchmaking and recommended sections, then everyone (two
 * columns in grid mode), paged; a person opens their profile among the people shown. The menu
 * shows or hides the user in the list.
 */
class PersonListFragment : ListFragment<ConnectionListItem, PersonListState, PersonListPresenter>(), PeopleAdapter.Callbacks {

    /** The communicator of the filter sheet this list is shown in. */
    lateinit var filterCommunicator: FilterCommunicator

    /**
     * The fragment itself is the adapter's Callbacks, so taps come back to onPersonClicked.
     */
    private val adapter = PeopleAdapter(this)

    /**
     * Parsed on first use, which throws IllegalArgumentException if viewId or eventId is missing.
     */
    private val args by lazy { PeopleFragmentArgs.fromBundle(requireArguments()) }

    override fun createViewModel(): PersonListPresenter =
        ViewModelProvider(this, viewModelFactory)[PersonListPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ConnectionListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        // filterCommunicator is lateinit and read here, so it must be set before onCreate runs.
        viewModel.initView(args.eventId, args.viewId, filterCommunicator)
        viewModel.sortType = PeopleSortingType.from(args.sortingType)
        args.query?.let { filterCommunicator.searchRelay.accept(FilterCommunicator.Search(it, true)) }
        setHasOptionsMenu(true)
        super.onCreate(savedInstance)
    }

    override fun render(state: PersonListState) {
        super.render(state)
        // Grid mode gives two columns and list mode one.
        val spanCount = if (viewModel.gridMode) 2 else 1
        // The layout manager is replaced only when the span count changes, so a render with the
        // same mode keeps the current one and its scroll position.
        if ((recyclerView.layoutManager as? GridLayoutManager)?.spanCount != spanCount) {
            recyclerView.layoutManager = GridLayoutManager(context, spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Each person takes one column, while sections, headers and loading rows take
                    // the whole row: with 2 spans, two people share a row and a section spans
                    // both.
                    override fun getSpanSize(position: Int): Int = if (adapter.items[position] is PersonItem) 1 else spanCount
                }
            }
        }
        state.alertMessage?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        // This makes onPrepareOptionsMenu run again, so the visibility check follows the latest
        // state.
        activity?.invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_people_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.actionVisibility)?.isChecked = viewModel.state?.hasMore == true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.actionVisibility) return super.onOptionsItemSelected(item)
        // Sends the opposite of the current check. The check itself changes only on a later
        // render.
        viewModel.updateMyVisibility(args.eventId, !item.isChecked)
        return true
    }

    override fun onPersonClicked(person: PersonItem) {
        // Section members are flattened in list order: a section with p1 and p2, then a header,
        // then p3, gives p1, p2, p3. indexOf returns the first equal entry, so a person in both a
        // section and the main list opens at the section's place, and one not found (-1) opens at
        // 0.
        val people = adapter.items.flatMap { if (it is MatchmakingSection) it.items else listOf(it) }.filterIsInstance<PersonItem>()
        startActivity(PeopleCarouselActivity.createIntent(requireContext(), people, people.indexOf(person).coerceAtLeast(0), args.eventId))
    }
}
