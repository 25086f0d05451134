/*
 * Shows one chat participant as a square tile whose text is the item's detail. create sizes each
 * inflated tile from the parent's width before building the holder. The constructor routes taps on
 * the text to the supplied listener. bind fills the text and picks a background tint by whether
 * the item is a ParticipantsCount.
 */
package com.dravono.apps.feature.chat.video

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.coloring.AppColoring
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.chat.ChatIds
import com.dravono.apps.feature.chat.ChatLayoutIds

class ChatItemViewHolder private constructor(
    view: View,
    callbacks: ItemClickListener
) : BaseViewHolder<Participant>(view) {

    companion object {

        fun create(parent: ViewGroup, callbacks: ItemClickListener): ChatItemViewHolder {
            // Square items, each an eighth of the parent's width
            val itemWidth = (parent.width / 8)

            return ViewUtils.inflate(parent, ChatLayoutIds.participantItem, false).let { itemView ->
                itemView.layoutParams = itemView.layoutParams.apply {
                    width = itemWidth
                    height = itemWidth
                }
                ChatItemViewHolder(itemView, callbacks)
            }
        }
    }


    interface ItemClickListener {
        fun onItemClick(item: Participant)
    }

    private val textView: TextView = view.findViewById(ChatIds.itemText)!!
    private val defaultTint = ViewUtils.toColorStateList(Color.parseColor("#1f5103"))
    private val highlightTint = ViewUtils.toColorStateList(Color.parseColor("#303030"))

    init {
        // item is read when the tap happens, not when the listener is set, so the callback gets
        // the holder's current item.
        textView.setOnClickListener { callbacks.onItemClick(item) }
    }


    override fun bind(item: Participant, coloring: AppColoring) {
        super.bind(item, coloring)

        textView.text = item.detail
        // The tint is set on every bind, so a recycled holder never keeps the tint of the item it
        // showed before.
        textView.backgroundTintList = if (item is ParticipantsCount) {
            highlightTint
        } else {
            defaultTint
        }
    }
}
