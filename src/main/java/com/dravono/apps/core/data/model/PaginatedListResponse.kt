package com.dravono.apps.core.data.model

/**
 * One numbered page of a list (pages start at 0) and whether another page follows it.
 */
data class PaginatedListResponse<T>(
    val page: Int,
    val hasNext: Boolean,
    val items: List<T>
)
