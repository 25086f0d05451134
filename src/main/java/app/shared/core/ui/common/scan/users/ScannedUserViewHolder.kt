/*
 * Binds one ChatRoomModel into a row inflated by create, and hands a tap on the row back to the
 * Callbacks given at construction.
 */
package app.shared.core.ui.common.scan.users

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import com.dravono.apps.android.ResourceIds
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.model.ChatRoomModel

/** A person a synced scan resolved to: name, then job and company; a tap opens them. */
class ScannedUserViewHolder(view: View, private val callbacks: Callbacks) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes construction fail at once if the layout lacks either view.
     */
    private val name: TextView = view.findViewById(ResourceIds.title)!!
    private val details: TextView = view.findViewById(ResourceIds.date)!!
    private var person: ChatRoomModel? = null

    init {
        // The listener is set once and reads person when tapped, so a rebound row reports its
        // current person, and a tap before the first bind does nothing.
        view.setOnClickListener { person?.let { callbacks.onPersonClick(it) } }
    }

    fun bind(person: ChatRoomModel, coloring: AppColoring) {
        this.person = person
        name.text = person.name
        // Null and blank parts are dropped before joining: position "Sales" with company null
        // gives "Sales"; with company "Shop" it gives "Sales · Shop"; with neither set the line is
        // empty.
        details.text = listOfNotNull(person.position, person.company).filter { it.isNotBlank() }.joinToString(" · ")
        name.setTextColor(coloring.textColor)
        details.setTextColor(coloring.textColor)
    }

    interface Callbacks {
        fun onPersonClick(person: ChatRoomModel)
    }

    companion object {
        fun create(parent: ViewGroup, callbacks: Callbacks): ScannedUserViewHolder =
            ScannedUserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scanned_user, parent, false), callbacks)
    }
}
