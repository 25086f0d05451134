package com.dravono.apps.core.ui.adapter.vh

import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem

/** A card of exhibitors: an optional title, the first exhibitors and how many there are in all. */
data class ExhibitorsSection(
    val title: String?,
    val exhibitors: List<ExhibitorListItem>,
    val totalCount: Int
)
