/*
 * Shows exhibitors in a RecyclerView, split into section headers, with loading rows, in a normal,
 * compact, detailed or alternate layout. getItemViewType maps each item to a view-type constant
 * from the constructor flags and the compact switch, and onCreateViewHolder turns that constant
 * into a holder. onBindViewHolder then fills the holder from the same item list. Clicks and
 * selection changes are passed to Callbacks as Exhibitor objects, with positions counted only
 * among exhibitors.
 */
package com.dravono.apps.core.ui.adapter.exhibitor

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.R
import com.dravono.apps.core.ui.base.recycler.LoadingViewHolder
import com.dravono.apps.core.ui.base.recycler.sectioned.SectionHeaderViewHolder as HeaderViewHolder
import com.dravono.apps.core.ui.base.recycler.sectioned.SectionedAdapter
import com.dravono.apps.core.ui.utils.inflate

private const val LOADING_ITEM = 0
private const val EXHIBITOR_ITEM = 1
private const val EXHIBITOR_ALT_ITEM = 2
private const val LOADING_COMPACT_ITEM = 3
private const val EXHIBITOR_COMPACT_ITEM = 4
/**
 * Int.MAX_VALUE keeps the header type apart from the item types 0 to 4.
 */
private const val SECTION_HEADER_ITEM = Int.MAX_VALUE

class ExhibitorAdapter(
    private val callbacks: Callbacks,
    private val altLayout: Boolean = false,
    private val showImages: Boolean = true,
    private val showDetails: Boolean = false
) : SectionedAdapter<ExhibitorListItem, RecyclerView.ViewHolder>() {
    /**
     * Exhibitors match by id. Other items, such as headers and loading rows, use the base
     * comparison.
     */
    override fun areItemsTheSame(oldItem: ExhibitorListItem, newItem: ExhibitorListItem): Boolean {
        if (oldItem is Exhibitor && newItem is Exhibitor) {
            return oldItem.id == newItem.id
        }

        return super.areItemsTheSame(oldItem, newItem)
    }

    /**
     * Always false, so the diff rebinds every row it treats as the same item.
     */
    override fun areContentsTheSame(oldItem: ExhibitorListItem, newItem: ExhibitorListItem): Boolean =
        false

    /**
     * The index passed to the callback counts only exhibitors and skips headers and loading rows.
     * For example, with items [Header, A, Header, B], position 3 gives B at index 1.
     */
    override fun onItemClick(position: Int) {
        val exhibitors = getItems().filterIsInstance<Exhibitor>()
        val exhibitor = getItems()[position] as? Exhibitor ?: return
        val exhibitorIndex = exhibitors.indexOf(exhibitor)
        if (exhibitorIndex < 0) return
        callbacks.onExhibitorClick(exhibitor, exhibitors, exhibitorIndex)
    }

    fun setItemSelected(position: Int, selected: Boolean) {
        if (!isValidPosition(position)) return
        // Non-exhibitor rows return without calling the callback.
        callbacks.onExhibitorSelected(getItems()[position] as? Exhibitor ?: return, selected)
    }

    private var detailsVisible = showDetails

    fun isDetailsVisible() = detailsVisible

    private var compact = false

    fun isCompact(): Boolean = compact

    /**
     * Calls notifyDataSetChanged only on a real change, because every view type for loading and
     * exhibitor rows depends on this flag.
     */
    fun setCompact(compact: Boolean) {
        if (this.compact != compact) {
            this.compact = compact
            notifyDataSetChanged()
        }
    }

    /**
     * altLayout wins over compact for exhibitors. Headers ignore both flags.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItems()[position]) {
            is LoadingItem -> if (compact) LOADING_COMPACT_ITEM else LOADING_ITEM
            is Exhibitor -> if (altLayout) EXHIBITOR_ALT_ITEM else if (compact) EXHIBITOR_COMPACT_ITEM else EXHIBITOR_ITEM
            is Header -> SECTION_HEADER_ITEM
        }
    }

    /**
     * Holder types not listed here are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> {
                holder.bind(getColoring())
            }
            is ExhibitorViewHolder -> {
                val exhibitor = getItems()[position] as Exhibitor
                holder.bind(exhibitor, getColoring())
            }
            is HeaderViewHolder -> {
                val section = getItems()[position] as Header
                holder.bind(section, getColoring())
            }
            is ExhibitorAltViewHolder -> {
                val exhibitor = getItems()[position] as Exhibitor
                holder.bind(exhibitor, getColoring())
            }
        }
    }

    /**
     * showDetails picks the detailed holder only outside compact mode. The compact type always
     * gets the compact holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOADING_ITEM, LOADING_COMPACT_ITEM -> {
                val layout = if (viewType == LOADING_COMPACT_ITEM) R.layout.item_loading_compact else R.layout.item_loading
                LoadingViewHolder(parent.inflate(layout))
            }
            EXHIBITOR_ITEM, EXHIBITOR_COMPACT_ITEM -> {
                if (viewType == EXHIBITOR_COMPACT_ITEM) {
                    ExhibitorViewHolder.createCompact(parent, this)
                } else if (showDetails) {
                    ExhibitorViewHolder.createDetailed(parent, this)
                } else {
                    ExhibitorViewHolder.createDefault(parent, this)
                }
            }
            EXHIBITOR_ALT_ITEM -> {
                ExhibitorAltViewHolder(
                    parent.inflate(R.layout.item_exhibitor_alt),
                    this,
                    showImages
                )
            }
            SECTION_HEADER_ITEM -> HeaderViewHolder.create(parent)
            else -> throw IllegalArgumentException("Not supported view type: $viewType")
        }
    }

    /**
     * Receives exhibitor clicks, with the exhibitor-only list and index, and selection changes.
     */
    interface Callbacks {

        fun onExhibitorClick(
            exhibitor: Exhibitor,
            exhibitors: List<Exhibitor>,
            exhibitorIndex: Int
        )

        fun onExhibitorSelected(exhibitor: Exhibitor, selected: Boolean)
    }

}
