/*
 * One exhibitor row, also Serializable; the getter properties give other names to existing fields,
 * and from fills it from the API fragment with no focus areas.
 */
package com.dravono.apps.core.ui.adapter.exhibitor

import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo
import java.io.Serializable

/**
 * An exhibitor as the lists and cards show it.
 */
data class ExhibitorItem(
    val id: String,
    val eventId: String,
    val name: String,
    val description: String?,
    val booth: String?,
    val focusAreas: List<String>?,
    val logoUrl: String?,
    val isBookmarked: Boolean,
    val headerGroupName: String?
) : ExhibitorListItem, Serializable {
    /**
     * Computed on each read, so these always equal the fields they name.
     */
    val image: String? get() = logoUrl
    val location: String? get() = booth
    val isFavorite: Boolean get() = isBookmarked
    val exhibitorId: String get() = id

    /**
     * A member function, so it wins over the extension of the same name.
     */
    fun id(): String = id

    companion object {
        /** The exhibitor as the API's basic exhibitor fragment gives it. */
        @JvmStatic
        fun from(info: BasicExhibitorInfo) = ExhibitorItem(
            info.id, info.event.fragments.eventBasicInfo.id, info.name, info.description, info.booth, null,
            info.logoUrl, info.isBookmarked ?: false, info.groupBy?.name
        )
    }
}
