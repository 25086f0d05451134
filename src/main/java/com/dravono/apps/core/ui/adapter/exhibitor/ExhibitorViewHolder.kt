package com.dravono.apps.core.ui.adapter.exhibitor

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import com.dravono.apps.core.R
import com.dravono.apps.core.ui.utils.inflate

/**
 * An exhibitor row: its name (with the booth in the detailed and default rows) and its bookmark
 * button; a tap opens the exhibitor, the button flips its bookmark (ExhibitorAdapter.Callbacks).
 */
open class ExhibitorViewHolder(view: View, private val adapter: ExhibitorAdapter, private val showBooth: Boolean) :
    RecyclerView.ViewHolder(view) {

    private val name: TextView = view.requireViewById(R.id.name)
    private val bookmark: Button = view.requireViewById(R.id.bookmarkButton)
    /**
     * Kept from the last bind, so a tap on the button asks for the opposite of what the row shows.
     */
    private var bookmarked = false

    init {
        // The position is read at tap time because the holder is reused for other rows. It is
        // NO_POSITION (-1) while the row is being removed.
        view.setOnClickListener { adapter.onItemClick(bindingAdapterPosition) }
        bookmark.setOnClickListener { adapter.setItemSelected(bindingAdapterPosition, !bookmarked) }
    }

    fun bind(exhibitor: Exhibitor, coloring: AppColoring) {
        bookmarked = exhibitor.isBookmarked
        // For example, name "Acme" with booth "B12" shows "Acme · B12". With no booth, or in
        // compact rows, only the name shows.
        name.text = if (showBooth && exhibitor.booth != null) "${exhibitor.name} · ${exhibitor.booth}" else exhibitor.name
        bookmark.setText(if (bookmarked) R.string.common_unbookmark else R.string.common_bookmark)
        bookmark.setTextColor(coloring.primaryColor)
    }

    companion object {
        fun createDefault(parent: ViewGroup, adapter: ExhibitorAdapter) = ExhibitorViewHolder(parent.inflate(R.layout.item_bookmark_row), adapter, true)

        /**
         * The detailed row is the same as the default row.
         */
        fun createDetailed(parent: ViewGroup, adapter: ExhibitorAdapter) = createDefault(parent, adapter)

        /**
         * Compact rows never show the booth.
         */
        fun createCompact(parent: ViewGroup, adapter: ExhibitorAdapter) = ExhibitorViewHolder(parent.inflate(R.layout.item_bookmark_row), adapter, false)
    }
}

/** The other layout of an exhibitor row (ExhibitorAdapter's altLayout): the name and the bookmark button. */
class ExhibitorAltViewHolder(view: View, adapter: ExhibitorAdapter, showImages: Boolean) : ExhibitorViewHolder(view, adapter, false)
