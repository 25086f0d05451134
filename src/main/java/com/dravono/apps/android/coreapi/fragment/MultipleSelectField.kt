/*
 * Converts a Core_MultipleSelectField object between a GraphQL response and Kotlin classes: a list
 * of selected values, plus a definition that holds the allowed options and their translations.
 * Reading starts at the top-level invoke, which calls the nested companions' invoke for each list
 * element and for the definition. Writing mirrors this through each class's marshaller. The
 * definition's shared FieldDefinition fragment is read from the definition object itself, and only
 * for the Core_MultipleSelectFieldDefinition type. Lists and most option fields are required, and
 * a null where one is required throws NullPointerException during reading.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum
import com.dravono.apps.android.coreapi.type.CustomType

data class MultipleSelectField(
  val __typename: String = "Core_MultipleSelectField",
  val values: List<Value>,
  val definition: Definition
) {
  /**
   * Writes __typename, the values list and the definition object, in that order.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MultipleSelectField.__typename)
    // The callback gets the list as a nullable value, so the ?. guards the call. Each element is
    // written as a nested object through its own marshaller.
    writer.writeList(RESPONSE_FIELDS[1], this@MultipleSelectField.values) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeObject(RESPONSE_FIELDS[2], this@MultipleSelectField.definition.marshaller())
  }

  /**
   * Describes one chosen value. Every field except __typename can be null.
   */
  data class Value(
    val __typename: String = "Core_SelectFieldValue",
    val id: String?,
    val text: String?,
    val value: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Value.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Value.text)
      writer.writeString(RESPONSE_FIELDS[3], this@Value.value)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, true, CustomType.ID, null),
          ResponseField.forString("text", "text", null, true, null),
          ResponseField.forString("value", "value", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Value = reader.run {
        Value(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
          text = readString(RESPONSE_FIELDS[2]),
          value = readString(RESPONSE_FIELDS[3])
        )
      }
    }
  }

  /**
   * maxChoices may be null, while selectOptions is required and may be empty. The shared field
   * metadata sits in fragments.
   */
  data class Definition(
    val __typename: String = "Core_MultipleSelectFieldDefinition",
    val maxChoices: Int?,
    val selectOptions: List<SelectOption>,
    val fragments: Fragments
  ) {
    /**
     * Writes the definition's own fields first, then the fragment's fields into the same
     * definition object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Definition.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Definition.maxChoices)
      writer.writeList(RESPONSE_FIELDS[2], this@Definition.selectOptions) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      this@Definition.fragments.marshaller().marshal(writer)
    }

    /**
     * fieldDefinition is nullable because the fragment is read only under a type condition.
     */
    data class Fragments(
      val fieldDefinition: FieldDefinition?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fieldDefinition?.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_MultipleSelectFieldDefinition"))))
        )

        /**
         * No !! is used here, so a missing fragment leaves fieldDefinition null and reading
         * continues.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            fieldDefinition = readFragment<FieldDefinition>(RESPONSE_FIELDS[0]) { reader -> FieldDefinition.invoke(reader) }
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("maxChoices", "maxChoices", null, true, null),
          ResponseField.forList("selectOptions", "selectOptions", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Definition = reader.run {
        Definition(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          maxChoices = readInt(RESPONSE_FIELDS[1]),
          selectOptions = readList<SelectOption>(RESPONSE_FIELDS[2]) { reader -> reader.readObject<SelectOption> { reader -> SelectOption.invoke(reader) } }!!.map { it!! },
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * text, value and translations are all required. translations can still be an empty list.
   */
  data class SelectOption(
    val __typename: String = "Core_SelectOption",
    val text: String,
    val value: String,
    val translations: List<Translation>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SelectOption.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@SelectOption.text)
      writer.writeString(RESPONSE_FIELDS[2], this@SelectOption.value)
      writer.writeList(RESPONSE_FIELDS[3], this@SelectOption.translations) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("text", "text", null, false, null),
          ResponseField.forString("value", "value", null, false, null),
          ResponseField.forList("translations", "translations", null, false, null)
      )

      /**
       * A null text, value, translations list or translation element throws NullPointerException
       * here.
       */
      operator fun invoke(reader: ResponseReader): SelectOption = reader.run {
        SelectOption(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          text = readString(RESPONSE_FIELDS[1])!!,
          value = readString(RESPONSE_FIELDS[2])!!,
          translations = readList<Translation>(RESPONSE_FIELDS[3]) { reader -> reader.readObject<Translation> { reader -> Translation.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  /**
   * language and value are both required. language is kept as a Core_LanguageEnum, not as the raw
   * string.
   */
  data class Translation(
    val __typename: String = "Core_TranslationString",
    val language: Core_LanguageEnum,
    val value: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Translation.__typename)
      // The enum is written back as its rawValue string. language is non-null, so no null check is
      // needed.
      writer.writeString(RESPONSE_FIELDS[1], this@Translation.language.rawValue)
      writer.writeString(RESPONSE_FIELDS[2], this@Translation.value)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forEnum("language", "language", null, false, null),
          ResponseField.forString("value", "value", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Translation = reader.run {
        Translation(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          language = Core_LanguageEnum.safeValueOf(readString(RESPONSE_FIELDS[1])!!),
          value = readString(RESPONSE_FIELDS[2])!!
        )
      }
    }
  }

  companion object {
    /**
     * values and definition are both non-optional, and invoke asserts each with !!.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("values", "values", null, false, null),
        ResponseField.forObject("definition", "definition", null, false, null)
    )

    /**
     * The ...FieldDefinition spread needs that fragment's definition in the same GraphQL document.
     * The spread sits inside definition, so its fields come from the definition object.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment MultipleSelectField on Core_MultipleSelectField {
        |  __typename
        |  values {
        |    __typename
        |    id
        |    text
        |    value
        |  }
        |  definition {
        |    __typename
        |    ...FieldDefinition
        |    maxChoices
        |    selectOptions {
        |      __typename
        |      text
        |      value
        |      translations {
        |        __typename
        |        language
        |        value
        |      }
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * Reads the values list element by element, then the definition object. Either one missing
     * throws NullPointerException.
     */
    operator fun invoke(reader: ResponseReader): MultipleSelectField = reader.run {
      MultipleSelectField(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        values = readList<Value>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Value> { reader -> Value.invoke(reader) } }!!.map { it!! },
        definition = readObject<Definition>(RESPONSE_FIELDS[2]) { reader -> Definition.invoke(reader) }!!
      )
    }
  }
}
