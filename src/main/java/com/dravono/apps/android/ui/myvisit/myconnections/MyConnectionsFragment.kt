/*
 * Lists connections for one event through MyConnectionsPresenter and a PeopleAdapter that reports
 * row taps back to this fragment. The event id travels in the arguments from newInstance, to the
 * presenter in onCreate, and on to the carousel opened for a tapped person.
 */
package com.dravono.apps.android.ui.myvisit.myconnections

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

/** My Visit's connections tab: the user's connections among the event's people, paged; a row opens the profile. */
class MyConnectionsFragment : ListFragment<ConnectionListItem, ListViewState<ConnectionListItem>, MyConnectionsPresenter>(),
    PeopleAdapter.Callbacks {

    private val eventId by lazy { requireArguments().getString("event_id")!! }

    private val adapter = PeopleAdapter(this)

    override fun createViewModel(): MyConnectionsPresenter =
        ViewModelProvider(this, viewModelFactory)[MyConnectionsPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ConnectionListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        viewModel.loadEvent(eventId)
        super.onCreate(savedInstance)
    }

    override fun onPersonClicked(person: PersonItem) {
        // Only PersonItem rows go to the carousel, so the index counts people and no other item
        // kinds. For example, with items [header, A, B], tapping B gives people [A, B] and index
        // 1. A person who is not found gives -1, which is coerced to 0.
        val people = adapter.items.filterIsInstance<PersonItem>()
        startActivity(PeopleCarouselActivity.createIntent(requireContext(), people, people.indexOf(person).coerceAtLeast(0), eventId))
    }

    companion object {
        fun newInstance(eventId: String): MyConnectionsFragment =
            MyConnectionsFragment().apply { arguments = bundleOf("event_id" to eventId) }
    }
}
