package com.dravono.apps.android.ui.person.list.sorting

import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortEnum

/** The order of a people list: by type (grouped), last name, arrival, or the server's default. */
enum class PeopleSortingType {
    /**
     * Every name except DEFAULT must match a Core_EventPeopleSortEnum constant, because
     * toSortInput looks it up with valueOf, which throws IllegalArgumentException on a mismatch.
     * from matches names exactly, including case.
     */
    TYPE, LAST_NAME, CREATED_AT, DEFAULT;

    companion object {
        /** The order a view or a link names (the API's sort names), the default for none or another. */
        @JvmStatic
        fun from(name: String?): PeopleSortingType = values().firstOrNull { it.name == name } ?: DEFAULT

        /** The API's sort for this order; none for the default, which leaves the order to the view. */
        @JvmStatic
        fun toSortInput(type: PeopleSortingType): Core_EventPeopleSortEnum? =
            if (type == DEFAULT) null else Core_EventPeopleSortEnum.valueOf(type.name)
    }
}
