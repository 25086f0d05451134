/*
 * Feeds a RecyclerView from a participant list that callers replace as a whole through submit and
 * recolour through setColoring. Each bind hands the participant at that position, with the current
 * colouring, to a ChatItemViewHolder, which reports clicks to the listener given at construction.
 */
package com.dravono.apps.feature.chat.video

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring

/**
 * The call's overflow strip: the participants without a tile, then "+N".
 */
class ParticipantAdapter(private val listener: ChatItemViewHolder.ItemClickListener) :
    RecyclerView.Adapter<ChatItemViewHolder>() {

    /**
     * SmallParticipantAdapter takes this interface to report a tapped row.
     */
    interface Callbacks {
        fun onParticipantClicked(participant: Participant)
    }

    private var items: List<Participant> = emptyList()
    private var coloring = AppColoring(0, 0, 0)

    fun submit(participants: List<Participant>) {
        // A list equal to the current one, element by element, skips the full rebind.
        if (participants == items) return
        items = participants
        notifyDataSetChanged()
    }

    fun setColoring(coloring: AppColoring) {
        this.coloring = coloring
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChatItemViewHolder.create(parent, listener)

    override fun onBindViewHolder(holder: ChatItemViewHolder, position: Int) = holder.bind(items[position], coloring)

    override fun getItemCount() = items.size
}
