package com.dravono.apps.core.ui.adapter.exhibitor

import com.dravono.apps.core.ui.base.recycler.RecyclerItems

/** The header of a group of exhibitors. */
data class SectionHeaderItem(val title: String) : ExhibitorListItem, RecyclerItems.Item {
    override fun getText(): String = title
    override fun getSpanSize(): Int? = null
    /**
     * Headers are the only exhibitor rows reported as sticky.
     */
    override fun isSticky(): Boolean = true
}

/** A placeholder row shown while a page loads. */
object LoadingItem : ExhibitorListItem

val ExhibitorItem.image: String? get() = logoUrl

/**
 * Null for an exhibitor whose fragment has no groupBy, which leaves it outside every group.
 */
val ExhibitorItem.group: String? get() = headerGroupName

fun ExhibitorItem.id(): String = id

/** The group the lists put the exhibitor under. */
fun ExhibitorItem.groupKey(): String? = headerGroupName

/** The key rows are told apart by when pages are merged: an exhibitor's id, a header's title. */
fun ExhibitorListItem.sectionKey(): String = when (this) {
    is ExhibitorItem -> id
    is SectionHeaderItem -> "header:$title"
    is LoadingItem -> toString()
}
