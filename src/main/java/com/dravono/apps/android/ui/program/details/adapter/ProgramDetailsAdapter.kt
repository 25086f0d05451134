/*
 * Turns a list of ProgramSection rows into RecyclerView rows of six view kinds. getItemViewType
 * picks the kind from the row's class, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder binds it with the adapter's coloring or a built-in default. Every holder
 * reports taps to one Callbacks object that merges the callback interfaces of all the holders, so
 * the fragment implements a single interface.
 */
package com.dravono.apps.android.ui.program.details.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import app.program.card.ProgramCardViewHolder
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.program.details.LoadingItem
import com.dravono.apps.android.ui.program.details.ProgramDetailItem
import com.dravono.apps.android.ui.program.details.ProgramSection
import com.dravono.apps.android.ui.program.details.ProgramsSectionWrapper
import com.dravono.apps.android.ui.program.details.RatingSection
import com.dravono.apps.android.ui.program.details.VideoProgramItem
import com.dravono.apps.android.ui.program.details.f0.ProgramSummaryViewHolder
import com.dravono.apps.android.ui.program.details.f0.VideoPlayerViewHolder
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.utils.ViewUtils

/**
 * The rows of a session's page: its summary, video, rating, and the cards of its description,
 * speakers, exhibitors, documents and attendees, and the cards of linked and similar sessions.
 */
class ProgramDetailsAdapter(private val callbacks: Callbacks) : RecyclerAdapter<ProgramSection, RecyclerView.ViewHolder>() {

    /**
     * The callbacks of every holder kind are combined here, so one object can be handed to every
     * holder.
     */
    interface Callbacks : ProgramSummaryViewHolder.ProgramSummaryCallbacks, VideoPlayerViewHolder.VideoPlayerCallbacks,
        SectionViewHolder.Callbacks, RatingViewHolder.Callbacks, ProgramCardViewHolder.ProgramCardCallbacks

    /**
     * Ids come from the class name, plus the tag for people rows and the header for session cards,
     * so a row keeps its identity across states while its data changes.
     */
    override fun areItemsTheSame(oldItem: ProgramSection, newItem: ProgramSection): Boolean = oldItem.id == newItem.id

    /**
     * Data-class equality means any changed field counts as changed contents, and the row is bound
     * again.
     */
    override fun areContentsTheSame(oldItem: ProgramSection, newItem: ProgramSection): Boolean = oldItem == newItem

    /**
     * Rows without a holder of their own, such as description, people, exhibitor, document and
     * link rows, fall to SECTION and are drawn by SectionViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ProgramDetailItem -> SUMMARY
        is VideoProgramItem -> VIDEO
        is RatingSection -> RATING
        is LoadingItem -> LOADING
        is ProgramsSectionWrapper -> PROGRAMS
        else -> SECTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        SUMMARY -> ProgramSummaryViewHolder.FACTORY.create(parent, callbacks)
        VIDEO -> VideoPlayerViewHolder.FACTORY.create(parent, callbacks)
        RATING -> RatingViewHolder(ViewUtils.inflate(parent, R.layout.item_program_rating, false), callbacks)
        PROGRAMS -> ProgramCardViewHolder(ViewUtils.inflate(parent, R.layout.item_program_card, false), callbacks)
        // The loading row shows only its layout; the safe cast in onBindViewHolder binds nothing
        // to it.
        LOADING -> object : RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.item_program_loading, false)) {}
        else -> SectionViewHolder(ViewUtils.inflate(parent, R.layout.item_program_section, false), callbacks)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // a card of sessions shows them as session rows
        if (holder is ProgramCardViewHolder) holder.bind((item as ProgramsSectionWrapper).card, coloring ?: DEFAULT_COLORING)
        else (holder as? BaseViewHolder<ProgramSection>)?.bind(item, coloring ?: DEFAULT_COLORING)
    }

    /**
     * Only BaseViewHolder rows are unbound; other holders, such as the loading row, are left as
     * they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? BaseViewHolder<*>)?.unbind()
    }

    companion object {
        /**
         * The values only need to be distinct; they link getItemViewType to onCreateViewHolder.
         */
        private const val SUMMARY = 0
        private const val VIDEO = 1
        private const val RATING = 2
        private const val LOADING = 3
        private const val SECTION = 4
        private const val PROGRAMS = 5
        /**
         * Used whenever the adapter has no coloring set.
         */
        private val DEFAULT_COLORING = AppColoring(0xFF1E88E5.toInt(), 0xFFFF5722.toInt(), 0xFF000000.toInt())
    }
}
