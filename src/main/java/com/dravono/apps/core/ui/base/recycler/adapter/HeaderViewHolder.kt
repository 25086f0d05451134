package com.dravono.apps.core.ui.base.recycler.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import com.dravono.apps.core.R
import com.dravono.apps.core.ui.base.recycler.header.HeaderModel

/** A list's section header row: its text in the header's own colour, else the app's primary one. */
class HeaderViewHolder(private val text: TextView) : RecyclerView.ViewHolder(text) {

    fun bind(header: HeaderModel, coloring: AppColoring) {
        text.text = header.text
        // forceColor wins whenever it is set; coloring.primaryColor is used only when it is null.
        text.setTextColor(header.forceColor ?: coloring.primaryColor)
    }

    companion object {
        /**
         * Inflated without attaching; the layout's root must be a TextView, or the cast fails.
         */
        fun create(parent: ViewGroup): HeaderViewHolder =
            HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_header, parent, false) as TextView)
    }
}
