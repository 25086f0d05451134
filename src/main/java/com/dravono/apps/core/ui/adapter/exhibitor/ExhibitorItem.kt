package com.dravono.apps.core.ui.adapter.exhibitor

import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo

/** A row of the exhibitor lists: an exhibitor, a group header or a loading placeholder. */
sealed interface ExhibitorListItem {
    /** The key rows are told apart by when pages are merged. */
    fun sectionKey(): String
}

/**
 * An exhibitor as the lists and the carousel pass it around.
 */
data class ExhibitorItem(
    val id: String,
    val eventId: String,
    val name: String,
    val description: String?,
    val booth: String?,
    val focusAreas: String?,
    val logoUrl: String?,
    val isBookmarked: Boolean,
    val headerGroupName: String?
) : ExhibitorListItem {
    val exhibitorId: String get() = id
    val image: String? get() = logoUrl
    val location: String? get() = booth
    val subtitle: String? get() = description
    val group: String? get() = headerGroupName
    val isFavorite: Boolean get() = isBookmarked

    fun id(): String = id

    /** The group the lists put the exhibitor under. */
    fun groupKey(): String? = headerGroupName

    override fun sectionKey(): String = id

    companion object {
        @JvmStatic
        fun from(info: BasicExhibitorInfo): ExhibitorItem = ExhibitorItem(
            info.id, info.event.fragments.eventBasicInfo.id, info.name, info.description, info.booth, null,
            info.logoUrl, info.isBookmarked ?: false, info.groupBy?.name
        )
    }
}

/** The header of a group of exhibitors. */
data class SectionHeaderItem(val title: String) : ExhibitorListItem {
    override fun sectionKey(): String = "header:$title"
}

/** A placeholder row shown while a page loads. */
data class LoadingItem(val index: Int) : ExhibitorListItem {
    override fun sectionKey(): String = "loading:$index"

    companion object
}
