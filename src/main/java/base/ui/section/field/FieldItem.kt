package base.ui.section.field

import com.dravono.apps.android.coreapi.fragment.FieldUnion
import org.threeten.bp.format.DateTimeFormatter
import shared.common.util.date.parser.DateParser

/** A group of custom fields shown under the group's name. */
data class FieldGroupCard(val name: String, val items: List<FieldItem>)

/** One custom field: its name and its value as shown. */
data class FieldItem(val name: String, val value: String) {
    companion object {
        /**
         * The shown form of a text, long text, number, date or link field, or null for a field
         * without a value (or of another kind).
         */
        fun from(field: FieldUnion, dateFormatter: DateTimeFormatter): FieldItem? {
            val fragments = field.fragments
            // A field with no name is skipped like one without a value.
            val name = fragments.fieldInterface?.name ?: return null
            // The first fragment present wins, in this order. A date that fails to parse falls
            // through to the url.
            val value = fragments.textField?.value?.text
                ?: fragments.longTextField?.value?.longText
                ?: fragments.numberField?.value?.number?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
                ?: fragments.dateField?.value?.date?.let { DateParser.parse(it)?.format(dateFormatter) }
                ?: fragments.urlField?.value?.url
            // A blank value gives null, as a missing one does.
            return value?.takeIf { it.isNotBlank() }?.let { FieldItem(name, it) }
        }
    }
}
