/*
 * Builds an exhibitor row from the API fragment, with no focus areas, a missing bookmark flag read
 * as false and the group name as header.
 */
package com.dravono.apps.core.ui.adapter.exhibitor

import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo

/** Exhibitor rows from the API's exhibitor fragment. */
object BasicExhibitorInfoAdapterItem {
    @JvmStatic
    fun create(info: BasicExhibitorInfo): ExhibitorListItem = ExhibitorItem(
        info.id, info.event.fragments.eventBasicInfo.id, info.name, info.description, info.booth, null,
        info.logoUrl, info.isBookmarked ?: false, info.groupBy?.name
    )
}
