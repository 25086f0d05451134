package com.dravono.apps.feature.chat.choice.ui

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.feature.chat.ChatIds

/**
 * A poll's row: binds the poll and reports the answer given to the callbacks; a multiple-choice
 * poll is sent with its submit button.
 */
abstract class ChoiceViewHolder<T>(view: View, val callbacks: Callbacks) : RecyclerView.ViewHolder(view) {

    /**
     * This throws on a layout without a submit button, such as a single-choice poll. bindBase uses
     * a safe lookup so it works on both layouts.
     */
    val submitButton: View get() = itemView.findViewById<View>(ChatIds.submitButton)!!

    /** The submit button, where the poll has one, takes the app's secondary colour. */
    fun bindBase(item: T, coloring: AppColoring) {
        itemView.findViewById<View>(ChatIds.submitButton)?.backgroundTintList = ColorStateList.valueOf(coloring.secondaryColor)
    }

    abstract fun bind(item: T, coloring: AppColoring)

    /** Told of the poll with the answer chosen. */
    interface Callbacks {
        // The model handed back is the poll model with the answer set.
        fun onItemChanged(model: Any)
    }

    companion object {
        fun view(parent: ViewGroup, layoutRes: Int): View = parent.inflate(layoutRes)
    }
}
