package com.dravono.apps.core.ui.adapter.tags

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.utils.inflate

/**
 * Tags drawn as small coloured labels: a tag's own tint, or the app's secondary colour for the
 * tags that follow the app colouring (all of them when followAppColoring is set).
 */
class TagsAdapter @JvmOverloads constructor(
    private val maxCount: Int = 0,
    private val followAppColoring: Boolean = false
) : RecyclerAdapter<TextTag, TagsAdapter.TagViewHolder>() {

    /**
     * Zero or less shows every tag. For example, maxCount 2 with 5 tags shows the first 2.
     */
    override fun getItemCount(): Int =
        if (maxCount > 0) minOf(maxCount, super.getItemCount()) else super.getItemCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(parent.inflate(R.layout.item_tag))

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = getItems()[position]
        holder.text.text = tag.value
        // The app colour is null while no colouring is set, which leaves such tags untinted. A
        // tag's own tint may also be null.
        val tint = if (followAppColoring || tag.followAppColoring) getColoring()?.secondaryColor else tag.tint
        // Set even when null, so a reused holder drops the previous row's tint.
        holder.text.backgroundTintList = tint?.let { ColorStateList.valueOf(it) }
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view as TextView
    }
}
