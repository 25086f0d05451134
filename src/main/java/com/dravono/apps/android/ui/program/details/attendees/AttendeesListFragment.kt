/*
 * Shows a session's attendees in a list fed by AttendeesListPresenter, reading the program and
 * event ids with the argument keys that SpeakersListFragment declares and fills through its
 * arguments(). onCreate hands both ids to the presenter before the base ListFragment's onCreate
 * runs, and createViewModel and createAdapter supply the base class with the presenter and the
 * single adapter. A click on a person opens PeopleCarouselActivity over the people the adapter
 * currently holds.
 */
package com.dravono.apps.android.ui.program.details.attendees

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.person.list.list.PeopleAdapter
import com.dravono.apps.android.ui.program.details.speakers.SpeakersListFragment.Companion.ARG_EVENT_ID
import com.dravono.apps.android.ui.program.details.speakers.SpeakersListFragment.Companion.ARG_PROGRAM_ID
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.model.PersonItem

/**
 * All the attendees of a session (nav_program_carousel, attendeesList), paged; an attendee opens
 * their profile among the attendees shown.
 */
class AttendeesListFragment : ListFragment<ConnectionListItem, ListViewState<ConnectionListItem>, AttendeesListPresenter>(),
    PeopleAdapter.Callbacks {

    /**
     * One adapter instance is kept, so the rows createAdapter hands out are the same rows
     * onPersonClicked reads.
     */
    private val adapter = PeopleAdapter(this)

    override fun createViewModel(): AttendeesListPresenter =
        ViewModelProvider(this, viewModelFactory)[AttendeesListPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ConnectionListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        // A missing program id throws at !!, while a missing event id reaches the presenter as an
        // empty string.
        viewModel.loadAttendees(requireArguments().getString(ARG_PROGRAM_ID)!!, requireArguments().getString(ARG_EVENT_ID).orEmpty())
        super.onCreate(savedInstance)
    }

    override fun onPersonClicked(person: PersonItem) {
        // Rows that are not PersonItem are dropped, so the index counts people only: rows [X, A,
        // B] with X not a person give people [A, B], and clicking B opens the carousel at 1.
        val people = adapter.items.filterIsInstance<PersonItem>()
        startActivity(PeopleCarouselActivity.createIntent(requireContext(), people, people.indexOf(person).coerceAtLeast(0),
            requireArguments().getString(ARG_EVENT_ID)))
    }
}
