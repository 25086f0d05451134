/*
 * Shows a session's speakers in a list fed by SpeakersListPresenter, and declares the argument
 * keys and Bundle builder that AttendeesListFragment also relies on. onCreate sets the presenter's
 * programId before the base ListFragment's onCreate runs. Only the program id reaches the
 * presenter: the event id is read again on each click and passed to PeopleCarouselActivity, or
 * null if the Bundle holds none.
 */
package com.dravono.apps.android.ui.program.details.speakers

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.person.list.list.PeopleAdapter
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.model.PersonItem

/**
 * All the speakers of a session (nav_program_carousel, speakersList), grouped by person type; a
 * speaker opens their profile among the speakers shown.
 */
class SpeakersListFragment : ListFragment<ConnectionListItem, ListViewState<ConnectionListItem>, SpeakersListPresenter>(),
    PeopleAdapter.Callbacks {

    private val adapter = PeopleAdapter(this)

    override fun createViewModel(): SpeakersListPresenter =
        ViewModelProvider(this, viewModelFactory)[SpeakersListPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ConnectionListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        // The program id is required, and a missing or null value throws here through !!.
        viewModel.programId = requireArguments().getString(ARG_PROGRAM_ID)!!
        super.onCreate(savedInstance)
    }

    override fun onPersonClicked(person: PersonItem) {
        // If the clicked person is not among the listed people, indexOf gives -1, which
        // coerceAtLeast turns into 0, so the carousel opens on the first person.
        val people = adapter.items.filterIsInstance<PersonItem>()
        startActivity(PeopleCarouselActivity.createIntent(requireContext(), people, people.indexOf(person).coerceAtLeast(0),
            requireArguments().getString(ARG_EVENT_ID)))
    }

    /**
     * The keys are public because AttendeesListFragment reads its own arguments with them, and
     * arguments() stores a null eventId as a null entry under its key.
     */
    companion object {
        const val ARG_PROGRAM_ID = "programId"
        const val ARG_EVENT_ID = "eventId"

        /** The arguments of the session's list of people (its speakers or attendees). */
        fun arguments(programId: String, eventId: String?): Bundle = bundleOf(ARG_PROGRAM_ID to programId, ARG_EVENT_ID to eventId)
    }
}
