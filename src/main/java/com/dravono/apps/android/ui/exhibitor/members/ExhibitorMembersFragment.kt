/*
 * Lists an exhibitor's members through ExhibitorMembersList, which is set up with the exhibitor
 * and event ids from the arguments before the base onCreate runs. Tapping a member opens the
 * people carousel over the members now in the adapter.
 */
package com.dravono.apps.android.ui.exhibitor.members

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.person.list.list.PeopleAdapter
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.model.PersonItem

/**
 * All the members of an exhibitor (nav_exhibitors_carousel, exhibitorMembers), paged; a member
 * opens their profile among the members shown.
 */
class ExhibitorMembersFragment : ListFragment<ConnectionListItem, ListViewState<ConnectionListItem>, ExhibitorMembersList>(),
    PeopleAdapter.Callbacks {

    private val adapter = PeopleAdapter(this)

    private val args by lazy { ExhibitorMembersFragmentArgs.fromBundle(requireArguments()) }

    override fun createViewModel(): ExhibitorMembersList =
        ViewModelProvider(this, viewModelFactory)[ExhibitorMembersList::class.java]

    override fun createAdapter(): RecyclerAdapter<ConnectionListItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        viewModel.initExhibitor(args.exhibitorId, args.eventId)
        super.onCreate(savedInstance)
    }

    override fun onPersonClicked(person: PersonItem) {
        // Keeps only people and drops other rows, so the index counts members only.
        val people = adapter.items.filterIsInstance<PersonItem>()
        // An item that isn't found gives -1, which is clamped to 0 so the carousel opens on the
        // first member; for rows header, A, B, a tap on B opens at 1.
        startActivity(PeopleCarouselActivity.createIntent(requireContext(), people, people.indexOf(person).coerceAtLeast(0), args.eventId))
    }
}
