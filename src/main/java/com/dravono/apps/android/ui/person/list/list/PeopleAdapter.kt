/*
 * Maps each list item to one of four view types by its class: person, header, matchmaking section
 * or loading. A person row shows the name and a " · "-joined line of details, and a tap goes to
 * Callbacks.onPersonClicked. A section row is a vertical LinearLayout rebuilt on each bind,
 * holding a header and then one person row per person, built with the same PersonHolder.
 */
package com.dravono.apps.android.ui.person.list.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.ResourceIds
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.person.ConnectionListItem
import com.dravono.apps.core.ui.adapter.person.HeaderItem
import com.dravono.apps.core.ui.adapter.person.MatchmakingSection
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.base.recycler.adapter.HeaderViewHolder
import com.dravono.apps.core.ui.model.PersonItem

/** The rows of the attendee list: people, headers, the matchmaking sections and loading rows. */
class PeopleAdapter(private val callbacks: Callbacks) : RecyclerAdapter<ConnectionListItem, RecyclerView.ViewHolder>() {

    /**
     * The single click path of both top-level person rows and people inside sections.
     */
    interface Callbacks {
        fun onPersonClicked(person: PersonItem)
    }

    /**
     * Any item that is not a person, header or section is drawn as a loading row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is PersonItem -> TYPE_PERSON
        is HeaderItem -> TYPE_HEADER
        is MatchmakingSection -> TYPE_SECTION
        else -> TYPE_LOADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_PERSON -> PersonHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scanned_user, parent, false))
        TYPE_HEADER -> HeaderViewHolder.create(parent)
        // Built in code, with full width and a height that wraps, so it grows with its section's
        // people.
        TYPE_SECTION -> SectionHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
        else -> object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Copied to a local value so the null check below can smart-cast it.
        val coloring = coloring
        // A header is bound only once a coloring exists. Loading rows have nothing to bind.
        when (val item = items[position]) {
            is PersonItem -> (holder as PersonHolder).bind(item)
            is HeaderItem -> if (coloring != null) (holder as HeaderViewHolder).bind(item, coloring)
            is MatchmakingSection -> (holder as SectionHolder).bind(item)
        }
    }

    private inner class PersonHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(ResourceIds.title)!!
        private val details: TextView = view.findViewById(ResourceIds.date)!!

        fun bind(person: PersonItem) {
            name.text = person.name
            // Missing and blank parts are dropped before joining: position "Engineer", company ""
            // and a null contactDate give "Engineer", and position "Engineer" with company
            // "Studio" gives "Engineer · Studio".
            details.text = listOfNotNull(person.position, person.company, person.contactDate).filter { it.isNotBlank() }.joinToString(" · ")
            itemView.setOnClickListener { callbacks.onPersonClicked(person) }
        }
    }

    /** A section's title, then each of its people as a row that opens them. */
    private inner class SectionHolder(private val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
        fun bind(section: MatchmakingSection) {
            // A recycled holder still holds the previous section's views, so they are removed
            // before rebuilding.
            layout.removeAllViews()
            val header = HeaderViewHolder.create(layout)
            // Without a coloring, the header's view is used as a TextView and only its text is
            // set.
            coloring?.let { header.bind(HeaderItem(section.title), it) } ?: run { (header.itemView as TextView).text = section.title }
            layout.addView(header.itemView)
            // Only PersonItem entries become rows, and any other item in a section is skipped.
            section.items.filterIsInstance<PersonItem>().forEach { person ->
                val row = PersonHolder(LayoutInflater.from(layout.context).inflate(R.layout.item_scanned_user, layout, false))
                row.bind(person)
                layout.addView(row.itemView)
            }
        }
    }

    companion object {
        /**
         * These type values are returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val TYPE_PERSON = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_SECTION = 2
        private const val TYPE_LOADING = 3
    }
}
