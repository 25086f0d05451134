/*
 * Binds ChatRoomModel items into item_scanned_user rows, with the name in the title view and the
 * position and company in the date view. A row's click hands the listener the tapped person, the
 * adapter's whole item list and the holder's current position. Defaults gives Java implementors
 * empty bodies for the two optional callbacks.
 */
package app.people

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.ResourceIds
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.model.ChatRoomModel

/** Rows of people (name, job and company); a tap tells the listener with the whole list. */
class PeopleAdapter(private val listener: Listener) : RecyclerAdapter<ChatRoomModel, PeopleAdapter.PersonHolder>() {

  interface Listener {
    fun onPersonClicked(person: ChatRoomModel, people: List<ChatRoomModel>, position: Int)

    fun onPeopleTypeChanged(peopleType: PeopleType)

    fun onPersonAction(person: ChatRoomModel)

    /** What a listener does when it has nothing of its own to do: nothing. */
    object Defaults {
      @JvmStatic
      fun onPeopleTypeChanged(listener: Listener, peopleType: PeopleType) {
      }

      @JvmStatic
      fun onPersonAction(listener: Listener, person: ChatRoomModel) {
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    PersonHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_scanned_user, parent, false))

  override fun onBindViewHolder(holder: PersonHolder, position: Int) = holder.bind(items[position])

  inner class PersonHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val name: TextView = view.requireViewById(ResourceIds.title)
    private val details: TextView = view.requireViewById(ResourceIds.date)

    fun bind(person: ChatRoomModel) {
      name.text = person.name
      // Null and blank parts are dropped before joining. A position "Engineer" with a null company
      // shows "Engineer", and with both missing the line is empty.
      details.text = listOfNotNull(person.position, person.company).filter { it.isNotBlank() }.joinToString(" · ")
      // bindingAdapterPosition is read at click time, so a row moved since binding reports its
      // current index, or NO_POSITION (-1) while it is being removed.
      itemView.setOnClickListener { listener.onPersonClicked(person, items, bindingAdapterPosition) }
    }
  }
}
