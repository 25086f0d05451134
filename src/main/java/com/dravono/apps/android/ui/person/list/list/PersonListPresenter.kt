/*
 * Loads a paged, filterable list of people for one event and turns each page into the items shown
 * on screen, along with loading, error and alert state. nextPageObservable asks eventsRepository
 * for a page and runs the response through peopleListGenerator. It stores the result in
 * listSettings and in the two section fields. mergeItems then joins the new page with the current
 * items, and sortItems rebuilds the list from them. initView must run before paging, because
 * viewId and the filter communicator are only set there. Status changes pushed by userRepository
 * and results from updateMyVisibility also edit the current state in place.
 */
package com.dravono.apps.android.ui.person.list.list

import android.content.Context
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewFilterInput
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewModeEnum
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.AbstractFilterPresenter
import com.dravono.apps.android.ui.filter.FilterCommunicator
import com.dravono.apps.android.ui.myvisit.MyVisitsConfig
import com.dravono.apps.android.ui.person.list.PeopleListGenerator
import com.dravono.apps.android.ui.person.list.PeopleListState
import com.dravono.apps.android.ui.person.list.sorting.PeopleSortingType
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.data.db.room.entity.person.PersonStatusEntity
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.data.PageMapper
import com.dravono.apps.core.ui.model.ContactDateFormatter
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.core.ui.model.TypedItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.dravono.apps.analytics.AnalyticsTracker
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.adapter.person.HeaderItem
import com.dravono.apps.core.ui.adapter.person.LoadingItem
import com.dravono.apps.core.ui.adapter.person.MatchmakingSection
import app.cache.StringExtensionsKt
import timber.log.Timber

/**
 * eventsRepository, errorMapper, ioScheduler, filters, searchQuery, nextCursor, isLoading and
 * state are used here without being declared, so they come from AbstractFilterPresenter.
 */
class PersonListPresenter(
    private val context: Context,
    private val analytics: AnalyticsTracker,
    private val peopleListGenerator: PeopleListGenerator,
    private val userRepository: UserRepository
) : AbstractFilterPresenter<ConnectionListItem, PersonListState, Core_EventPeopleListViewFilterInput>() {

    override fun getInitialState() = PersonListState()

    /**
     * Set only in onReset, from the selected event's tabs.
     */
    var myVisitsConfig: MyVisitsConfig? = null
        private set


    /**
     * Recomputed from the view mode of every page response.
     */
    var gridMode = false
        private set

    /**
     * Reading this before initView has run throws, and both nextPageObservable and saveSearch read
     * it.
     */
    lateinit var viewId: String
        private set

    /**
     * Replaced from secondaryPageInfo on each page and also cleared by onReset.
     */
    private var recommendedGroup: MatchmakingSection? =
        null

    /**
     * Replaced from primaryPageInfo on each page, and its items are removed from the flat list so
     * they are not shown twice.
     */
    private var matchmakingGroup: MatchmakingSection? =
        null

    private val matchmakingHeader = context.getString(R.string.attendees_second_matchmaking_header)

    /**
     * Rebuilds the layout only when there is no search query and no custom filter ids. Otherwise
     * it returns a plain copy in the order given. TYPE sorting groups by type, and every other
     * sorting type takes the section-first path.
     */
    private fun sortItems(list: List<ConnectionListItem>): List<ConnectionListItem> {
        val filter = filters.firstOrNull()?.mustEventFiltersIn?.value

        return if (searchQuery == null && filter.isNullOrEmpty()) {
            when (listSettings.sortingType) {
                PeopleSortingType.TYPE -> groupByType(list)
                else -> sortAlphabetically(list)
            }
        } else {
            list.toMutableList()
        }
    }

    /**
     * The matchmaking section comes before the recommended one, a null section is skipped, and the
     * result is empty when both are null.
     */
    private fun collectGroupItems(): List<ConnectionListItem> {
        val groups = mutableListOf<ConnectionListItem>()
        matchmakingGroup?.let { groups.add(it) }
        recommendedGroup?.let { groups.add(it) }
        return groups
    }

    /**
     * Only the error and alert fields change, so items and hasMore keep their current values.
     */
    private fun onMyVisibilityUpdateError(e: Throwable) {
        Timber.d(e, "Error updating visibility!")
        val message = errorMapper.getErrorMessage(e)
        setState(state.copy(errorMessage = message, alertMessage = null))
    }

    /**
     * The flag returned by updateMyVisibility is stored as hasMore and also picks which alert text
     * is shown.
     */
    private fun onMyVisibilityUpdateSuccess(hasMore: Boolean) {
        Timber.i("Success updating visibility to $hasMore!")
        val alertMessage = if (hasMore)
            context.getString(R.string.changed_visibility_alert_to_true)
        else
            context.getString(R.string.changed_visibility_alert_to_false)
        setState(state.copy(hasMore = hasMore, alertMessage = alertMessage))
    }

    /**
     * Does no reordering. Sections come first, then the remaining items. For example, one
     * matchmaking section, three people and DEFAULT sorting on both fields give [section, header,
     * p1, p2, p3].
     */
    private fun sortAlphabetically(items: List<ConnectionListItem>): List<ConnectionListItem> {
        var list = items
        val groups = collectGroupItems().toMutableList()

        if (groups.isNotEmpty()) {
            matchmakingGroup?.items?.forEach { group ->
                list = list.filter { it != group }
            }
        }


        // The header is skipped if either the local sortType or the server's sortingType is
        // LAST_NAME or CREATED_AT.
        val hasSortedCategories = sortType == PeopleSortingType.LAST_NAME ||
            sortType == PeopleSortingType.CREATED_AT || listSettings.sortingType == PeopleSortingType.LAST_NAME || listSettings.sortingType == PeopleSortingType.CREATED_AT
        val shouldAddHeader = groups.isNotEmpty() &&
            list.isNotEmpty() &&
            !hasSortedCategories
        if (shouldAddHeader) groups.add(HeaderItem(matchmakingHeader))
        groups.addAll(list)
        return groups
    }

    /**
     * groupBy keeps types in order of first appearance. For example, types Speaker, Speaker, null
     * with no sections give [Speaker header, a, b, others header, c].
     */
    private fun groupByType(items: List<ConnectionListItem>): List<ConnectionListItem> {

        var list = items
        val groups = collectGroupItems().toMutableList()
        matchmakingGroup?.items?.forEach { group ->
            list = list.filter { it != group }
        }

        val groupedByType = list.groupBy { (it as? TypedItem)?.type }

        // When every item is untyped and there are no sections, no headers are added at all.
        if (groupedByType.size == 1 && groupedByType.containsKey(null) && groups.isEmpty()) {
            return list.toMutableList()
        }

        groupedByType.forEach { (type, groupedAttendees) ->
            val header = type ?: context.getString(R.string.common_others)
            groups.add(HeaderItem(header))
            groups.addAll(groupedAttendees)
        }

        return groups
    }

    /**
     * The subscription is registered with addDisposable so that it is disposed together with the
     * presenter's other streams.
     */
    override fun onInit() {
        super.onInit()

        setState(PersonListState())

        addDisposable(userRepository.personStatusChanges()
            .subscribeBy (
                onNext = { onPersonStatusChanged(it) }
            )
        )
    }

    /**
     * Only items inside the first MatchmakingSection and the PersonItems from current are kept.
     * Headers and loading items are dropped and rebuilt later by sortItems. distinctBy keeps the
     * first occurrence, so an id already on screen wins over the same id in newItems.
     */
    override fun mergeItems(
        current: List<ConnectionListItem>,
        newItems: List<ConnectionListItem>
    ): List<ConnectionListItem> {
        val groupItem = current
            .filterIsInstance<MatchmakingSection>().firstOrNull()
        val groupList = groupItem?.items?.toMutableList() ?: mutableListOf()
        val currentHeader = current.filterIsInstance<PersonItem>()
        groupList.addAll(currentHeader)
        val allItems = (groupList + newItems).distinctBy { it.id }
        return sortItems(allItems.toMutableList())
    }

    override fun saveFilters(eventId: String, filters: Core_EventPeopleListViewFilterInput) {
        // no - op
    }

    /**
     * Sent to the backend as the sort input and also checked by the header rule in
     * sortAlphabetically.
     */
    var sortType: PeopleSortingType = PeopleSortingType.DEFAULT

    /**
     * Starts with no people and with sortType as it was when the presenter was built. It is
     * overwritten by every page response.
     */
    var listSettings = PeopleListState(
        emptyList(),
        null,
        null,
        null,
        null,
        false,
        sortType,
        null,
        0
    )

    /**
     * Also sets eventId, without which canLoadNext returns false.
     */
    fun initView(eventId: String, viewId: String, communicator: FilterCommunicator) {
        this.eventId = eventId
        this.viewId = viewId
        this.filterCommunicator = communicator
    }

    override fun saveSearch(eventId: String, query: String) {
        analytics.trackSearch(eventId, viewId, query)
    }

    /**
     * Wraps the selected filter list as the optional mustEventFiltersIn field of a single view
     * filter.
     */
    override fun mapFilters(filters: List<Core_EventFilterInInput>): Core_EventPeopleListViewFilterInput {
        return Core_EventPeopleListViewFilterInput(mustEventFiltersIn = Input.optional(filters))
    }

    fun onEventSelected(eventId: String, eventName: String) {
    }

    /**
     * With no search and no custom filter ids, the filter list is replaced by one input that
     * carries that empty value and a second field set to false. The loading relay is set true on
     * subscribe and false on completion, error or disposal.
     */
    override fun nextPageObservable(): Observable<PagedResult<ConnectionListItem>> {
        // Filters are requested only while none have been loaded yet
        val includeFilters = !filterCommunicator.filtersRelay.hasValue()
        var filters = this.filters
        val customFilter = filters.firstOrNull()?.mustEventFiltersIn?.value
        if (searchQuery == null && customFilter.isNullOrEmpty()) {
            filters = listOf(Core_EventPeopleListViewFilterInput(Input.optional(customFilter), Input.optional(false)))
        }
        val hasSearchQuery = searchQuery != null
        return eventsRepository.getPeopleList(
            eventId!!,
            viewId,
            nextCursor,
            searchQuery,
            filters,
            includeFilters,
            hasSearchQuery,
            PeopleSortingType.toSortInput(sortType)
        )
            .doOnSubscribe { filterCommunicator.isLoadingRelay.accept(true) }
            .doFinally { filterCommunicator.isLoadingRelay.accept(false) }
            .map {
                // gridMode is true only when the server reports GRID mode.
                gridMode = it.view.viewMode == Core_EventPeopleListViewModeEnum.GRID
                peopleListGenerator.generate(it)
            }
            .doOnNext {
                // The relay receives filters only when the response contains them, so
                // includeFilters stays true until the first response does.
                it.eventFilters?.let { filterResults ->
                    filterCommunicator.filtersRelay.accept(filterResults)
                }
                listSettings = it
            }
            .map {
                // Both sections are stored before the page is mapped, so the mergeItems and
                // sortItems calls that follow already see them.
                matchmakingGroup = listSettings.primaryPageInfo
                recommendedGroup = listSettings.secondaryPageInfo
                // A missing pageInfo fails here, so the stream then signals an error.
                PageMapper.map(it.pageInfo!!, it.people, it.count)
            }
    }

    override fun notifyItemsInserted(positionStart: Int, itemCount: Int) {
        // no - op
    }

    /**
     * Placeholders are added only if the list does not already end in a LoadingItem, so repeated
     * calls do not stack them. Fields not passed here, errorMessage among them, fall back to
     * PersonListState defaults.
     */
    override fun onLoadNextStart() {
        super.onLoadNextStart()

        var newItems = state.getItems()

        if (newItems.lastOrNull() !is LoadingItem) {
            val itemCount = if (isLoading) 7 else 1
            newItems = newItems + LoadingItemsFactory.create(LoadingItem, itemCount)
        }

        setState(
            PersonListState(
                items = newItems,
                loading = isLoading,
                isDefaultSorting = listSettings.sortingType == PeopleSortingType.DEFAULT,
                hasMore = listSettings.isHasMore,
                alertMessage = null
            )
        )
    }

    /**
     * Uses copy, so errorMessage and any other unlisted fields keep their current values.
     */
    override fun submitItems(items: List<ConnectionListItem>) {
        setState(
            state.copy(
                items = items,
                loading = false,
                isDefaultSorting = listSettings.sortingType == PeopleSortingType.DEFAULT,
                hasMore = listSettings.isHasMore,
                alertMessage = null
            )
        )
    }

    /**
     * The request runs on ioScheduler. Success and failure go to the two handlers above, and the
     * subscription is registered with addDisposable.
     */
    fun updateMyVisibility(eventId: String, visible: Boolean) {
        addDisposable(eventsRepository.updateMyVisibility(eventId, visible)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { onMyVisibilityUpdateError(it) },
                onSuccess = { onMyVisibilityUpdateSuccess(it) }
            )
        )
    }

    override fun canLoadNext(): Boolean {
        // The base condition also requires eventId, which guards the eventId!! in
        // nextPageObservable.
        return super.canLoadNext() && eventId != null
    }

    /**
     * Only LoadingItem placeholders are removed, and the items already loaded stay visible next to
     * the error.
     */
    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching attendees next page")
        val message = errorMapper.getErrorMessage(throwable)
        val clearedList = state.getItems().filter { it !is LoadingItem }
        setState(PersonListState(
            items = clearedList,
            loading = false,
            isDefaultSorting = listSettings.sortingType == PeopleSortingType.DEFAULT,
            hasMore = listSettings.isHasMore,
            errorMessage = message
        ))
    }

    /**
     * Does nothing here without an eventId. matchmakingGroup is not cleared, so it stays until the
     * next page replaces it.
     */
    override fun onReset() {
        super.onReset()

        eventId?.let { id ->
            recommendedGroup = null
            val event = eventsRepository.findEvent(id)
            // Stays null when the event or its tabs are null, or when nullIfEmptyCollection gives
            // null.
            myVisitsConfig = event?.tabs?.let { StringExtensionsKt.nullIfEmptyCollection(it) }?.let {
                MyVisitsConfig(it)
            }
        }
    }

    /**
     * The pair holds a contact id and its new status. Only PersonItems whose isForUser matches get
     * the formatted date, and every other item is kept unchanged.
     */
    private fun onPersonStatusChanged(statusChange: Pair<String, PersonStatusEntity>) {
        val contactId = statusChange.first
        val contactDate = statusChange.second
        val formattedDate = ContactDateFormatter.format(contactDate)
        val updatedList = state.getItems().map {
            if (it is PersonItem && it.isForUser(contactId)) {
                it.withContact(formattedDate)
            } else {
                it
            }
        }
        setState(state.copy(items = updatedList, alertMessage = null))
    }
}
