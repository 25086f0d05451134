package com.dravono.apps.core.data

import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.core.data.model.PagedResult

/** A page of items with the API's page info (Relay style) and the total count. */
fun <T> toPagedResult(pageInfo: PageInfoBis, items: List<T>, totalCount: Int): PagedResult<T> =
    PageMapper.map(pageInfo, items, totalCount)

/**
 * Builds a page of a list from the API's relay-style page info.
 */
object PageMapper {
    // The cursors and both flags are carried over as the API gives them. @JvmStatic lets Java call
    // PageMapper.map directly.
    @JvmStatic
    fun <T> map(pageInfo: PageInfoBis, items: List<T>, totalCount: Int): PagedResult<T> =
        PagedResult(items, pageInfo.startCursor, pageInfo.endCursor, pageInfo.hasPreviousPage, pageInfo.hasNextPage, totalCount)

    /** A page of items with the API's edge-list page info (the next cursor and the total). */
    @JvmStatic
    fun <T> toPagedResult(pageInfo: PageInfo, items: List<T>): PagedResult<T> =
        PagedResult(items, null, pageInfo.nextCursor, pageInfo.hasPreviousPage == true, pageInfo.hasNextPage == true, pageInfo.totalEdges)
}
