package app.common.android.base.ui.cards.fields

import app.common.android.base.time.parseDateTime
import com.dravono.apps.android.coreapi.fragment.FieldUnion
import org.threeten.bp.format.DateTimeFormatter
import java.io.Serializable

/** A custom field as a profile or session page shows it: its name and its value as text. */
data class CustomFieldItem(val name: String, val value: String) : Serializable {
    companion object {
        /** The field's name and value, or null for a field without a value this app can show. */
        @JvmStatic
        fun fromFieldUnion(field: FieldUnion, dateFormat: DateTimeFormatter): CustomFieldItem? {
            // A field without an interface name is dropped before its value is read.
            val name = field.fragments.fieldInterface?.name ?: return null
            val f = field.fragments
            // The first non-null typed value wins, in this order. Whole numbers lose their
            // decimals: 3.0 gives "3", while 2.5 gives "2.5".
            val value = f.textField?.value?.text
                ?: f.longTextField?.value?.longText
                ?: f.urlField?.value?.url
                ?: f.numberField?.value?.number?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
                ?: f.dateField?.value?.date?.let { dateFormat.format(it.parseDateTime()) }
            // A blank value counts as no value, so the field is not shown.
            return value?.takeIf { it.isNotBlank() }?.let { CustomFieldItem(name, it) }
        }
    }
}

/** The custom fields of one named section. */
data class CustomFieldsSection(val name: String, val items: List<CustomFieldItem>) : Serializable
