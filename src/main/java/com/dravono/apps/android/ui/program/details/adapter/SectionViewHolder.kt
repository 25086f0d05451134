/*
 * Draws several row kinds as one generic card: a title, one tappable text line per entry, and an
 * optional see-all button. bind first maps the row to a header, a list of line texts and a total,
 * then rebuilds the lines and decides whether to show see-all. A tap reports the row and the
 * line's index in the list it came from, which the callbacks use to find the same entry.
 */
package com.dravono.apps.android.ui.program.details.adapter

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.coloring.AppColoring
import app.common.android.base.ui.cards.people.HeaderItem
import app.program.card.Program
import app.program.card.ProgramHeader
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.program.details.CustomFieldsSectionWrapper
import com.dravono.apps.android.ui.program.details.DescriptionSection
import com.dravono.apps.android.ui.program.details.DocumentsSectionWrapper
import com.dravono.apps.android.ui.program.details.ExhibitorsSectionWrapper
import com.dravono.apps.android.ui.program.details.PersonsSectionWrapper
import com.dravono.apps.android.ui.program.details.ProgramSection
import com.dravono.apps.android.ui.program.details.ProgramsSectionWrapper
import com.dravono.apps.android.ui.program.details.RedirectViewsSectionWrapper
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.core.ui.utils.ViewUtils

/**
 * A card of a session's page: its title, one line per entry (person, exhibitor, session, document,
 * field or link) and "see all" when there are more entries than it shows.
 */
class SectionViewHolder(view: View, private val callbacks: Callbacks) : BaseViewHolder<ProgramSection>(view) {

    interface Callbacks {
        /** The entry at that index of the card's list was tapped. */
        fun onSectionEntryClicked(section: ProgramSection, index: Int)

        fun onSeeAllClicked(section: ProgramSection)
    }

    private val title: TextView = view.requireViewById(R.id.sectionTitle)
    private val lines: LinearLayout = view.requireViewById(R.id.sectionLines)
    private val seeAll: Button = view.requireViewById(R.id.seeAllButton)

    override fun bind(item: ProgramSection, coloring: AppColoring) {
        super.bind(item, coloring)
        val context = itemView.context
        // Each branch gives a header (or null), the entry texts and a total. Header entries in
        // people and session lists get lines of their own, so line indexes match positions in the
        // source list. A description becomes one trimmed plain-text line, or no line when it is
        // null, followed by one "name: value" line per custom field.
        val (header, entries, total) = when (item) {
            is DescriptionSection -> Triple(null, listOfNotNull(item.description?.let { ViewUtils.fromHtml(it).toString().trim() })
                + item.customFields.map { "${it.name}: ${it.value}" }, 0)
            is PersonsSectionWrapper -> Triple(context.getString(item.section.titleRes ?: R.string.common_speakers),
                item.section.items.map { (it as? PersonItem)?.let { p -> listOfNotNull(p.name, p.company).joinToString(" · ") } ?: (it as HeaderItem).title },
                item.section.total)
            is ExhibitorsSectionWrapper -> Triple(item.section.title ?: context.getString(R.string.common_exhibitors),
                item.section.exhibitors.map { (it as ExhibitorItem).name }, item.section.totalCount)
            is ProgramsSectionWrapper -> Triple(item.card.header?.let { context.getString(it) } ?: context.getString(R.string.common_program),
                item.card.program.map { (it as? Program)?.title ?: (it as ProgramHeader).title }, item.card.totalCount)
            is DocumentsSectionWrapper -> Triple(context.getString(R.string.common_documents),
                item.wrapped.documents.map { it.name ?: it.url.orEmpty() }, item.wrapped.totalCount)
            is CustomFieldsSectionWrapper -> Triple(item.wrapped.name, item.wrapped.items.map { "${it.name}: ${it.value}" }, 0)
            is RedirectViewsSectionWrapper -> Triple(null, item.links.map { it.title }, 0)
            else -> Triple(null, emptyList(), 0)
        }
        title.text = header
        // A null header hides the title, as for description and link rows.
        title.visibility = if (header == null) View.GONE else View.VISIBLE
        title.setTextColor(coloring.textColor)
        // The holder is recycled across rows, so without clearing, the lines of earlier rows would
        // pile up.
        lines.removeAllViews()
        entries.forEachIndexed { index, text ->
            val line = ViewUtils.inflate(lines, R.layout.item_program_section_line, false) as TextView
            line.text = text
            // Each listener keeps its own index, the position of its entry in the source list.
            line.setOnClickListener { callbacks.onSectionEntryClicked(item, index) }
            lines.addView(line)
        }
        // See-all appears for people and exhibitor cards when the total is greater than the number
        // of non-empty lines; for example, a total of 12 with 3 lines shows it. Session cards show
        // it only when card.hasMore is set. Description, document, field and link cards never show
        // it.
        seeAll.visibility = if (total > entries.count { it.isNotEmpty() } && (item is PersonsSectionWrapper || item is ExhibitorsSectionWrapper) ||
            item is ProgramsSectionWrapper && item.card.hasMore) View.VISIBLE else View.GONE
        seeAll.setOnClickListener { callbacks.onSeeAllClicked(item) }
    }
}
