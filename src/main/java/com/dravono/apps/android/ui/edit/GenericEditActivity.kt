/*
 * Shows one editor for each field handed in through newIntent and, on save, returns the fields
 * rebuilt from the editors' current values. onCreate reads the title and the serialized field list
 * from the intent. It then adds a label and a widget for each field, and records a closure that
 * rebuilds that field from its widget. The save button runs the closures in field order, returns
 * the list under KEY_RESULT with RESULT_OK and finishes.
 */
package com.dravono.apps.android.ui.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.model.EditField
import com.dravono.apps.core.ui.model.NoteField
import com.dravono.apps.core.ui.model.RatingField
import com.dravono.apps.core.ui.model.TagsField

/**
 * Edits a list of fields (a rating, tags, a note) under a title; saving returns the edited fields,
 * in the order given, as the result's "data".
 */
class GenericEditActivity : AppCompatActivity() {

    /**
     * Read once, on first use in onCreate; the cast holds for intents made by newIntent, which
     * stores the fields as an ArrayList.
     */
    @Suppress("UNCHECKED_CAST")
    private val fields: List<EditField> by lazy { intent.getSerializableExtra(KEY_FIELDS) as List<EditField> }

    /**
     * One builder per field, in the same order as fields, so the saved list lines up with the
     * input; each builder reads its widget only when save runs.
     */
    private val inputs = mutableListOf<() -> EditField>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_edit)
        findViewById<TextView>(R.id.title)!!.text = intent.getStringExtra(KEY_TITLE)
        val container = findViewById<LinearLayout>(R.id.fieldsContainer)!!
        for (field in fields) {
            container.addView(TextView(this).apply { text = field.title })
            val input: () -> EditField = when (field) {
                is RatingField -> {
                    val bar = RatingBar(this).apply {
                        numStars = 5
                        stepSize = field.step
                        // A field with no rating starts at zero stars.
                        rating = field.rating ?: 0f
                    }
                    container.addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    if (field.isFocused) bar.requestFocus()
                    ({ RatingField(field.title, bar.rating, field.step, field.isFocused) })
                }
                is TagsField -> {
                    // Tags show as one comma-separated line, so ["AI", "Cloud"] appears as "AI,
                    // Cloud".
                    val edit = editText(field.hint, field.tags?.joinToString(", "), field.isFocused)
                    container.addView(edit)
                    ({
                        // Splits on commas, trims each part and drops blanks, so "AI, , Cloud "
                        // comes back as ["AI", "Cloud"].
                        val tags = edit.text.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                        TagsField(field.title, field.hint, field.tagType, tags, field.isFocused)
                    })
                }
                is NoteField -> {
                    // An empty note is returned as null rather than as an empty string.
                    val edit = editText(field.hint, field.note, field.isFocused)
                    // Limits the note to maxLength characters as it is edited.
                    edit.filters = arrayOf(InputFilter.LengthFilter(field.maxLength))
                    container.addView(edit)
                    ({ NoteField(field.title, field.hint, edit.text.toString().ifEmpty { null }, field.maxLength, field.isFocused) })
                }
                else -> ({ field })
            }
            inputs.add(input)
        }
        findViewById<TextView>(R.id.saveButton)!!.setOnClickListener {
            // The builders run here, so the result holds the values on screen at save time; the
            // ArrayList lets the list go in as a Serializable extra.
            setResult(Activity.RESULT_OK, Intent().putExtra(KEY_RESULT, ArrayList(inputs.map { it() })))
            finish()
        }
    }

    private fun editText(hint: String, text: String?, focused: Boolean) = EditText(this).apply {
        this.hint = hint
        setText(text)
        if (focused) requestFocus()
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_FIELDS = "fields"
        /**
         * Public so the caller can read the edited fields from the result intent.
         */
        const val KEY_RESULT = "data"

        /**
         * Copies the fields into an ArrayList so the list is stored as a Serializable extra, which
         * the fields property casts back.
         */
        fun newIntent(context: Context, title: String, fields: List<EditField>): Intent =
            Intent(context, GenericEditActivity::class.java)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_FIELDS, ArrayList(fields))
    }
}
