package com.dravono.apps.android.ui.person

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseToolbarActivity
import com.dravono.apps.core.ui.base.DefaultViewModel
import com.dravono.apps.core.ui.base.ViewState
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.core.ui.model.SimplePersonProfile
import com.dravono.apps.data.model.contact.ConnectionBasicInfo
import com.dravono.apps.data.model.contact.UserBasicInfo

/**
 * Swipes between the profiles of a list of people (nav_people_carousel), opening on one of them;
 * the connection request screen opens over a profile in the same graph.
 */
class PeopleCarouselActivity : BaseToolbarActivity<ViewState, DefaultViewModel>() {

    override fun getNavGraphId(): Int = R.xml.nav_people_carousel

    /** The intent's extras are the carousel's arguments. */
    override fun getNavArguments(): Bundle? = intent.extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupNavHost()
    }

    /**
     * Every factory method ends in the list form: each person is mapped by profileOf, and the
     * index becomes the carousel's start position, so it should lie within the list.
     */
    companion object {
        /** The profiles of people, opening on the one at index, seen from an event or none. */
        @JvmStatic
        fun createIntent(context: Context, people: List<ChatRoomModel>, index: Int = 0, eventId: String? = null): Intent =
            Intent(context, PeopleCarouselActivity::class.java)
                .putExtras(PeopleCarouselFragment.arguments(PeopleFragmentFactory(people.map(::profileOf), eventId), index))

        /** The profile of one person, seen from an exhibitor's team or from nowhere in particular. */
        @JvmStatic
        fun createIntent(context: Context, user: ChatRoomModel, exhibitorId: String? = null): Intent =
            createIntent(context, listOf(user))

        /** The profile of the user with this id, seen from an event or none. */
        @JvmStatic
        fun createIntent(context: Context, userId: String, eventId: String?): Intent =
            createIntent(context, listOf(UserBasicInfo(userId, "", "")), 0, eventId)

        /**
         * A single profile known only by its id, opened from no event.
         */
        @JvmStatic
        fun createIntentForUserId(context: Context, userId: String, exhibitorId: String? = null): Intent =
            createIntent(context, userId, null)

        /**
         * The list form with this one person, starting at position 0.
         */
        @JvmStatic
        fun newIntent(context: Context, person: ChatRoomModel, eventId: String? = null): Intent =
            createIntent(context, listOf(person), 0, eventId)

        /** A user as a user profile; a person without an account (no user profile) as such. */
        private fun profileOf(person: ChatRoomModel): SimplePersonProfile = when {
            // && binds tighter than ||. Users pass as they are, and so do people without an
            // account, who stay non-user profiles.
            person is UserBasicInfo || person is PersonItem && !person.hasAccount -> person
            // A connection becomes a user profile under its userId, not its own id; everyone else
            // keeps their id.
            person is ConnectionBasicInfo -> UserBasicInfo(
                person.userId, person.firstName, person.lastName, person.position, person.company,
                person.image, person.type, person.status, person.isOnline
            )
            else -> UserBasicInfo(
                person.id, person.firstName, person.lastName, person.position, person.company,
                person.image, person.type, person.status, person.isOnline
            )
        }
    }
}
