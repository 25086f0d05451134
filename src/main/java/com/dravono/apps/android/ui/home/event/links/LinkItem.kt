package com.dravono.apps.android.ui.home.event.links

/** A link of an event (a redirect view): its title, colour, icon and the page it opens. */
data class LinkItem(
    val id: String,
    val title: String,
    val color: Int,
    val iconUrl: String?,
    val url: String,
    val openAsNewTab: Boolean
)
