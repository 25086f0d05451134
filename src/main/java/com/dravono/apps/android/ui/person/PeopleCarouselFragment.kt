/*
 * Shows people's profiles as carousel pages: the fragment reads a PeopleFragmentFactory and a
 * start index from arguments built by arguments(), whose keys are private. The factory makes one
 * PersonFragment2 per shown profile, all with the same eventId, and keeps a stable id beside each
 * so removing a page leaves the ids of the others unchanged.
 */
package com.dravono.apps.android.ui.person

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dravono.apps.core.ui.base.carousel.CarouselFragment
import com.dravono.apps.core.ui.base.carousel.FragmentFactory
import com.dravono.apps.core.ui.model.SimplePersonProfile

/** The carousel of people's profiles: its pages and start position come from its arguments. */
class PeopleCarouselFragment : CarouselFragment() {

    override fun getFragmentFactory(): FragmentFactory =
        requireArguments().getSerializable(KEY_FACTORY) as PeopleFragmentFactory

    override fun getStartPosition(): Int = requireArguments().getInt(KEY_START_INDEX)

    companion object {
        private const val KEY_FACTORY = "factory"
        private const val KEY_START_INDEX = "startIndex"

        fun arguments(factory: PeopleFragmentFactory, startIndex: Int): Bundle =
            bundleOf(KEY_FACTORY to factory, KEY_START_INDEX to startIndex)
    }
}

/** One profile page per person, each seen from the same event (or none). */
class PeopleFragmentFactory(
    private val people: List<SimplePersonProfile>,
    private val eventId: String?
) : FragmentFactory, java.io.Serializable {
    /**
     * Ids are the first indices of the people and stay paired with shown: with three people the
     * ids are [0, 1, 2]; after remove(1) they are [0, 2], so position 1 reports id 2 and
     * contains(1) is false.
     */
    private val ids = people.indices.map { it.toLong() }.toMutableList()
    private val shown = people.toMutableList()

    override fun createFragment(position: Int): Fragment = PersonFragment2.newInstance(shown[position], eventId)

    override fun getCount(): Int = shown.size

    override fun getItemId(position: Int): Long = ids[position]

    override fun contains(itemId: Long): Boolean = itemId in ids

    override fun remove(position: Int) {
        ids.removeAt(position)
        shown.removeAt(position)
    }
}
