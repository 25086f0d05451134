package com.dravono.apps.android.ui.person.list

import android.content.Context
import com.dravono.apps.android.coreapi.EventPeopleListQuery
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.person.list.sorting.PeopleSortingType
import com.dravono.apps.core.ui.adapter.person.MatchmakingSection
import com.dravono.apps.core.ui.model.ContactModels
import com.dravono.apps.core.ui.model.PersonItem

/**
 * Turns a page of a people view into the list's settings: the people as rows, the matchmaking and
 * recommended sections, the filters, the order the view sets and whether the user is shown in it.
 */
class PeopleListGenerator(private val context: Context) {

    /**
     * The rows come from view.people alone; matchmaking and recommended become separate sections.
     * The paging info and total count are those of view.people.
     */
    fun generate(data: EventPeopleListQuery.Data): PeopleListState {
        val view = data.view
        return PeopleListState(
            view.people.nodes.map { person(it.fragments.basicEventPersonInfo) },
            section(view.matchmaking, R.string.attendees_matchmaking_header),
            section(view.recommended, R.string.attendees_recommended_header),
            view.filters?.map { it.fragments.eventFilter },
            null,
            view.isVisible,
            PeopleSortingType.from(view.sortingType?.rawValue),
            view.people.pageInfo.fragments.pageInfoBis,
            view.people.totalCount
        )
    }

    /** A section with its people, none when the view puts nobody forward. */
    private fun section(people: EventPeopleListQuery.People?, titleRes: Int): MatchmakingSection? =
        people?.nodes?.takeIf { it.isNotEmpty() }?.let { nodes ->
            MatchmakingSection(context.getString(titleRes), nodes.map { person(it.fragments.basicEventPersonInfo) })
        }

    companion object {
        /** A person of the event as a row; one with an account is known by its user id (the profile's key), another by its own. */
        @JvmStatic
        fun person(person: BasicEventPersonInfo): PersonItem {
            // Without userInfo, the self, connection and request flags are all null.
            val info = person.userInfo?.fragments?.userInfo
            // Missing names become empty strings. The person counts as online only for the exact
            // status "ONLINE", and hasAccount follows userId just as the key does.
            return PersonItem(
                person.userId ?: person.id, person.firstName.orEmpty(), person.lastName.orEmpty(), person.jobTitle,
                person.organization, person.photoUrl, ContactModels.of(info?.isSelf, info?.isConnected, info?.hasSentRequest),
                info?.presenceStatus == "ONLINE", person.type?.value, hasAccount = person.userId != null
            )
        }
    }
}
