/*
 * Rows are the FieldItem list held by RecyclerAdapter, read through getItems(), each inflated from
 * item_profile_field. Binding fills the name and value, makes the row clickable only when the
 * value is a web address, and passes that value to Callbacks.onUrlClicked on a tap.
 */
package shared.common.lib.core.ui.features.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.ui.section.field.FieldItem
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter
import com.dravono.apps.core.ui.utils.inflate

/** The custom fields of a profile: each field's name over its value; a link value opens on tap. */
class ProfileFieldsAdapter(private val callbacks: Callbacks) : RecyclerAdapter<FieldItem, ProfileFieldsAdapter.FieldViewHolder>() {

    interface Callbacks {
        fun onUrlClicked(url: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder =
        FieldViewHolder(parent.inflate(R.layout.item_profile_field))

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        val field = getItems()[position]
        holder.name.text = field.name
        holder.value.text = field.value
        val isUrl = field.value.startsWith("http://") || field.value.startsWith("https://")
        // Non-links get a null listener, so a recycled row that once showed a link loses its old
        // click.
        holder.itemView.setOnClickListener(if (isUrl) View.OnClickListener { callbacks.onUrlClicked(field.value) } else null)
        // The name takes the secondary color only when a coloring is set.
        getColoring()?.let { holder.name.setTextColor(it.secondaryColor) }
    }

    class FieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks either id, so a broken layout fails at
         * inflation rather than at bind.
         */
        val name: TextView = view.requireViewById(R.id.fieldName)
        val value: TextView = view.requireViewById(R.id.fieldValue)
    }
}
