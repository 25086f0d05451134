package com.dravono.apps.core.data.model

/**
 * One page of a cursor-paged list: its items, the cursors before and after it and whether more
 * pages exist on either side.
 */
data class PagedResult<T>(
    val items: List<T>,
    val startCursor: String? = null,
    val endCursor: String? = null,
    val hasPreviousPage: Boolean = false,
    val hasNextPage: Boolean = false,
    val totalCount: Int = items.size
) {
    /**
     * Both mappings keep the cursors and totalCount. With map, 10 items of which 2 map to null
     * give 8 items and still totalCount 10.
     */
    fun <R> mapItems(mapper: (T) -> R): PagedResult<R> =
        PagedResult(items.map(mapper), startCursor, endCursor, hasPreviousPage, hasNextPage, totalCount)

    /** The page with each item mapped, leaving out those that map to null. */
    fun <R : Any> map(mapper: (T) -> R?): PagedResult<R> =
        PagedResult(items.mapNotNull(mapper), startCursor, endCursor, hasPreviousPage, hasNextPage, totalCount)

    /**
     * empty() has totalCount 0 and no cursors; of() has totalCount equal to the list's size.
     */
    companion object {
        /**
         * A page with nothing in it and no page after it.
         */
        @JvmStatic
        fun <T> empty(): PagedResult<T> = PagedResult(emptyList())

        /**
         * The whole list as a single page.
         */
        @JvmStatic
        fun <T> of(items: List<T>): PagedResult<T> = PagedResult(items)
    }
}
