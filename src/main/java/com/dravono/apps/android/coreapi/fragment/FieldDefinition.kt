/*
 * Converts one GraphQL fragment response into an immutable Kotlin value and writes that value back
 * out, using the Apollo response reader and writer. Reading starts at Mapper(), which hands a
 * ResponseReader to invoke(). invoke() fetches each field through the descriptor at a fixed index
 * in RESPONSE_FIELDS and passes nested objects to the companion invoke() of NameTranslation,
 * PlaceholderTranslation or Section. marshaller() goes the other way: it writes the same fields
 * with the same descriptors, and each nested value writes itself through its own marshaller().
 * Each class keeps its own private RESPONSE_FIELDS, so read and write positions only have to agree
 * within one class.
 */
package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * __typename defaults to the interface name, but invoke() always passes the value read from the
 * response, so the default only applies when an instance is built by hand.
 */
data class FieldDefinition (
        val __typename: String = "Core_FieldDefinitionInterface",
        val id: String,
        val name: String,
        val nameTranslations: List<NameTranslation>,
        val placeholder: String?,
        val placeholderTranslations: List<PlaceholderTranslation>,
        val section: Section?
) {
    /**
     * Each property is written with the descriptor at the same index that invoke() reads it from.
     * Reordering RESPONSE_FIELDS without updating both methods would pair values with the wrong
     * field names.
     */
    fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(FieldDefinition.RESPONSE_FIELDS[0], __typename)
            // The cast works only because index 1 is built with forCustomType. writeCustom needs
            // that type to encode the ID scalar.
            writer.writeCustom(FieldDefinition.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
            writer.writeString(FieldDefinition.RESPONSE_FIELDS[2], name)
            // The callback's list parameter is nullable in the library signature, hence the ?..
            // Each translation is written as a nested object through its own marshaller().
            writer.writeList(FieldDefinition.RESPONSE_FIELDS[3], nameTranslations) { value, listItemWriter ->
                value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
            writer.writeString(FieldDefinition.RESPONSE_FIELDS[4], placeholder)
            writer.writeList(FieldDefinition.RESPONSE_FIELDS[5], placeholderTranslations) { value, listItemWriter ->
                value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
            }
            // When section is null, section?.marshaller() yields null, so a null is written for
            // this field. Index 6 is declared nullable, so that is allowed.
            writer.writeObject(FieldDefinition.RESPONSE_FIELDS[6], section?.marshaller())
        }
    }

    companion object {
        /**
         * The GraphQL text of this fragment. Its selection set lists the same fields, in the same
         * order, as RESPONSE_FIELDS here and in the nested classes. Adding or removing a field
         * means changing this text, the descriptors, the properties and both read and write paths
         * together.
         */
        val FRAGMENT_DEFINITION: String = "fragment FieldDefinition on Core_FieldDefinitionInterface {\n  __typename\n  id\n  name\n  nameTranslations {\n    __typename\n    value\n    language\n  }\n  placeholder\n  placeholderTranslations {\n    __typename\n    value\n    language\n  }\n  section {\n    __typename\n    description\n    id\n    name\n  }\n}"

        /**
         * The fourth argument is the optional flag. Only placeholder (4) and section (6) are true,
         * which matches the nullable Kotlin properties. Every other field is forced non-null in
         * invoke().
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forList("nameTranslations", "nameTranslations", null, false, null), ResponseField.forString("placeholder", "placeholder", null, true, null), ResponseField.forList("placeholderTranslations", "placeholderTranslations", null, false, null), ResponseField.forObject("section", "section", null, true, null))

        /**
         * If a required field is missing or null, !! throws NullPointerException and no instance
         * is created. For the lists, !! rejects a null list and map { it!! } rejects any null
         * element. An empty list reads as an empty list. For example, nameTranslations [a, null]
         * fails, while [] gives emptyList().
         */
        fun invoke(reader: ResponseReader): FieldDefinition {
            return FieldDefinition(
                    __typename = reader.readString(FieldDefinition.RESPONSE_FIELDS[0])!!,
                    id = reader.readCustomType<String>(FieldDefinition.RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    name = reader.readString(FieldDefinition.RESPONSE_FIELDS[2])!!,
                    nameTranslations = reader.readList<FieldDefinition.NameTranslation>(FieldDefinition.RESPONSE_FIELDS[3]) { reader ->
                        reader.readObject<FieldDefinition.NameTranslation> { reader ->
                            FieldDefinition.NameTranslation.invoke(reader)
                        }
                        }!!.map { it!! },
                    placeholder = reader.readString(FieldDefinition.RESPONSE_FIELDS[4]),
                    placeholderTranslations = reader.readList<FieldDefinition.PlaceholderTranslation>(FieldDefinition.RESPONSE_FIELDS[5]) { reader ->
                        reader.readObject<FieldDefinition.PlaceholderTranslation> { reader ->
                            FieldDefinition.PlaceholderTranslation.invoke(reader)
                        }
                        }!!.map { it!! },
                    section = reader.readObject<FieldDefinition.Section>(FieldDefinition.RESPONSE_FIELDS[6]) { reader ->
                        FieldDefinition.Section.invoke(reader)
                    }
            )
        }

        /**
         * Wraps invoke() in the library's mapper interface so the library can call it during
         * response parsing.
         */
        fun Mapper(): ResponseFieldMapper<FieldDefinition> = ResponseFieldMapper { reader -> FieldDefinition.invoke(reader) }
    }

    /**
     * One translated name. It has the same shape as PlaceholderTranslation but is a separate type,
     * because each selection set in the fragment gets its own class.
     */
    data class NameTranslation (
            val __typename: String = "Core_TranslationString",
            val `value`: String,
            val language: Core_LanguageEnum
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FieldDefinition.NameTranslation.RESPONSE_FIELDS[0], __typename)
                writer.writeString(FieldDefinition.NameTranslation.RESPONSE_FIELDS[1], `value`)
                // The enum is written as its rawValue string. invoke() turns that string back into
                // an enum through safeValueOf, so the two calls must stay inverse.
                writer.writeString(FieldDefinition.NameTranslation.RESPONSE_FIELDS[2], language.rawValue)
            }
        }

        companion object {
            /**
             * language is declared with forEnum, but the code reads and writes it as a plain
             * string and converts it by hand.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("value", "value", null, false, null), ResponseField.forEnum("language", "language", null, false, null))

            fun invoke(reader: ResponseReader): FieldDefinition.NameTranslation {
                return FieldDefinition.NameTranslation(
                        __typename = reader.readString(FieldDefinition.NameTranslation.RESPONSE_FIELDS[0])!!,
                        `value` = reader.readString(FieldDefinition.NameTranslation.RESPONSE_FIELDS[1])!!,
                        language = Core_LanguageEnum.safeValueOf(reader.readString(FieldDefinition.NameTranslation.RESPONSE_FIELDS[2])!!)
                )
            }

            fun Mapper(): ResponseFieldMapper<FieldDefinition.NameTranslation> = ResponseFieldMapper { reader -> FieldDefinition.NameTranslation.invoke(reader) }
        }
    }

    /**
     * One translated placeholder. Its reading and writing follow NameTranslation step for step.
     */
    data class PlaceholderTranslation (
            val __typename: String = "Core_TranslationString",
            val `value`: String,
            val language: Core_LanguageEnum
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FieldDefinition.PlaceholderTranslation.RESPONSE_FIELDS[0], __typename)
                writer.writeString(FieldDefinition.PlaceholderTranslation.RESPONSE_FIELDS[1], `value`)
                writer.writeString(FieldDefinition.PlaceholderTranslation.RESPONSE_FIELDS[2], language.rawValue)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("value", "value", null, false, null), ResponseField.forEnum("language", "language", null, false, null))

            /**
             * Uses the same null rules as NameTranslation.invoke: __typename, value and language
             * are all required.
             */
            fun invoke(reader: ResponseReader): FieldDefinition.PlaceholderTranslation {
                return FieldDefinition.PlaceholderTranslation(
                        __typename = reader.readString(FieldDefinition.PlaceholderTranslation.RESPONSE_FIELDS[0])!!,
                        `value` = reader.readString(FieldDefinition.PlaceholderTranslation.RESPONSE_FIELDS[1])!!,
                        language = Core_LanguageEnum.safeValueOf(reader.readString(FieldDefinition.PlaceholderTranslation.RESPONSE_FIELDS[2])!!)
                )
            }

            fun Mapper(): ResponseFieldMapper<FieldDefinition.PlaceholderTranslation> = ResponseFieldMapper { reader -> FieldDefinition.PlaceholderTranslation.invoke(reader) }
        }
    }

    /**
     * The section the field definition belongs to. The parent holds it as optional, and only
     * description is nullable inside it.
     */
    data class Section (
            val __typename: String = "Core_FieldDefinitionSection",
            val description: String?,
            val id: String,
            val name: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FieldDefinition.Section.RESPONSE_FIELDS[0], __typename)
                // description is written even when null, which matches its optional descriptor at
                // index 1.
                writer.writeString(FieldDefinition.Section.RESPONSE_FIELDS[1], description)
                writer.writeCustom(FieldDefinition.Section.RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, id)
                writer.writeString(FieldDefinition.Section.RESPONSE_FIELDS[3], name)
            }
        }

        companion object {
            /**
             * Here the ID custom type sits at index 2, not 1 as in the parent, so the cast in
             * marshaller() and the one in invoke() both depend on this order.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("description", "description", null, true, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("name", "name", null, false, null))

            /**
             * description is read without !!, so a null stays null. id and name are required and
             * throw if absent.
             */
            fun invoke(reader: ResponseReader): FieldDefinition.Section {
                return FieldDefinition.Section(
                        __typename = reader.readString(FieldDefinition.Section.RESPONSE_FIELDS[0])!!,
                        description = reader.readString(FieldDefinition.Section.RESPONSE_FIELDS[1]),
                        id = reader.readCustomType<String>(FieldDefinition.Section.RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                        name = reader.readString(FieldDefinition.Section.RESPONSE_FIELDS[3])!!
                )
            }

            /**
             * Mirrors the parent Mapper() so the nested Section model can also be mapped by
             * itself.
             */
            fun Mapper(): ResponseFieldMapper<FieldDefinition.Section> = ResponseFieldMapper { reader -> FieldDefinition.Section.invoke(reader) }
        }
    }
}
