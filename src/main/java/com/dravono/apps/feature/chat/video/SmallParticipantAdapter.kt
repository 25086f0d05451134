/*
 * Lists participants by display name, one plain-text row each, using the platform's
 * simple_list_item_1 layout. The item list comes from RecyclerAdapter, and a tap on a row hands
 * that row's participant to ParticipantAdapter.Callbacks.
 */
package com.dravono.apps.feature.chat.video

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter

/**
 * The participants dialog's list: one row a participant, by name.
 */
class SmallParticipantAdapter(private val callbacks: ParticipantAdapter.Callbacks) :
    RecyclerAdapter<Participant, SmallParticipantAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The root of simple_list_item_1 is a TextView, which is why the cast holds and why Holder can
     * wrap the inflated view directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val participant = items[position]
        holder.text.text = participant.displayName
        holder.text.setOnClickListener { callbacks.onParticipantClicked(participant) }
    }
}
