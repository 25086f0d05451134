package com.dravono.apps.core.ui.adapter.person

import com.dravono.apps.core.ui.base.recycler.header.HeaderModel

/** A row of a list of people: a person, a header, a section of people or a loading placeholder. */
interface ConnectionListItem {
    /**
     * Must be unique within a list. The prefixes below keep header and section ids from matching
     * each other.
     */
    val id: String
}

/** The placeholder row shown at the end of a list while a page loads. */
object LoadingItem : ConnectionListItem {
    override val id: String = "loading"
}

/** A header over the people of one group (a person type, "others", the rest after the sections). */
data class HeaderItem(private val title: String) : ConnectionListItem, HeaderModel, com.dravono.apps.core.ui.model.HeaderItem {
    /**
     * For example, title "Speakers" gives "header:Speakers".
     */
    override val id: String get() = "header:$title"
    override fun getText(): String = title
    override fun getForceColor(): Int? = null
    /**
     * Headers never react to taps.
     */
    override fun isClickable(): Boolean = false
}

/** People the event puts forward (matchmaking, recommended), shown together under a title. */
data class MatchmakingSection(val title: String, val items: List<ConnectionListItem>) : ConnectionListItem {
    override val id: String get() = "section:$title"
}
