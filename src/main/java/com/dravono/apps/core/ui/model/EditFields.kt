package com.dravono.apps.core.ui.model

import com.dravono.apps.core.ui.utils.TagType
import java.io.Serializable

/** A field of the generic edit screen: its title, and whether it takes the focus when shown. */
abstract class EditField(val title: String, val isFocused: Boolean) : Serializable

/** A rating from 0 to 5 stars, in steps of step. */
class RatingField(title: String, val rating: Float?, val step: Float, isFocused: Boolean = false) :
    EditField(title, isFocused)

/** Free tags of the given type, with the hint shown while there is none. */
class TagsField(title: String, val hint: String, val tagType: TagType, val tags: List<String>?, isFocused: Boolean) :
    EditField(title, isFocused)

/** A text of at most maxLength characters. */
class NoteField(title: String, val hint: String, val note: String?, val maxLength: Int, isFocused: Boolean) :
    EditField(title, isFocused)

/** Which qualification field the edit screen opens on. */
enum class EditFocus { NO_FOCUS, TAGS, TEXT }

/**
 * These are aliases only: RatingEdit, ContactTagsEdit and NoteEdit are the same classes as the
 * fields above, so either name works for construction and type checks.
 */
typealias RatingEdit = RatingField
typealias ContactTagsEdit = TagsField
typealias NoteEdit = NoteField
