package com.dravono.apps.android.ui.person.list.list

import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.base.list.PagedState

/**
 * The attendee list: its rows, whether the first page is loading, whether the view keeps its own
 * order, whether the user is shown in the list (hasMore), and the last alert or error.
 */
data class PersonListState(
    private val items: List<ConnectionListItem> = emptyList(),
    val loading: Boolean = false,
    val isDefaultSorting: Boolean = true,
    val hasMore: Boolean = false,
    val alertMessage: String? = null,
    private val errorMessage: String? = null
) : PagedState<ConnectionListItem> {
    override fun getItems(): List<ConnectionListItem> = items

    /**
     * For the base list, refreshing means that the first page is loading.
     */
    override fun isRefreshing(): Boolean = loading

    /**
     * errorMessage is private, so the base list reads it only through this getter.
     */
    override fun getErrorMessage(): String? = errorMessage
}
