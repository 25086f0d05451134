package com.dravono.apps.core.ui.adapter.exhibitor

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
)
