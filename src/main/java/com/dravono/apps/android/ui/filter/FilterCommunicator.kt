package com.dravono.apps.android.ui.filter

import com.dravono.apps.android.coreapi.fragment.EventFilter
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput
import com.dravono.apps.android.ui.filter.model.Filter
import androidx.appcompat.widget.SearchView
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

/**
 * The streams one filtered list screen shares between its list, its filter sheet and the filter
 * panel: the event's filters, the user's selection and search, the result count and loading.
 */
class FilterCommunicator {
    /**
     * BehaviorRelays replay their latest value to each new subscriber, so the list, the sheet and
     * the panel all start from the current state.
     */
    val filtersRelay: BehaviorRelay<List<EventFilter>> = BehaviorRelay.create()
    val selectedFiltersRelay: BehaviorRelay<List<Filter>> = BehaviorRelay.create()
    val searchRelay: BehaviorRelay<Search> = BehaviorRelay.create()
    val resultsCountRelay: BehaviorRelay<Int> = BehaviorRelay.create()
    /**
     * Only this relay has a start value: subscribers get false at once, while the others wait for
     * a first value.
     */
    val isLoadingRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    /** The texts of the selected options. */
    val selectedFiltersLabelsRelay: Observable<List<String>>
        get() = selectedFiltersRelay.map { filters -> filters.flatMap { it.selectedOptions }.mapNotNull { it.text } }

    /** The selection as the API takes it: one input per filter with selected values. */
    val selectedFilterInputs: Observable<List<Core_EventFilterInInput>>
        get() = selectedFiltersRelay.map { filters ->
            filters.map { filter -> filter.selectedOptions.map { it.id } }
                .filter { it.isNotEmpty() }
                .map { Core_EventFilterInInput(it) }
        }

    /** A search view's typed text goes to searchRelay, submitted or not. */
    val searchListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            // Submit marks the search as submitted; returning true tells the search view the query
            // was handled.
            searchRelay.accept(Search(query, true))
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // Every change, a cleared field included, sends a search with isSubmitted false.
            searchRelay.accept(Search(newText, false))
            return true
        }
    }

    /**
     * The query may be null, as the search view's callbacks allow.
     */
    data class Search(val query: String?, val isSubmitted: Boolean)
}
