package com.dravono.apps.core.data

import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.dravono.apps.core.data.model.PagedResult

/**
 * Builds a page of a list from the API's relay-style page info.
 */
object PageMapper {
    @JvmStatic
    fun <T> map(pageInfo: PageInfoBis, items: List<T>, totalCount: Int): PagedResult<T> =
        PagedResult(items, pageInfo.startCursor, pageInfo.endCursor, pageInfo.hasPreviousPage, pageInfo.hasNextPage, totalCount)
}
