/*
 * Converts a Core_MultipleTextField object between a GraphQL response and Kotlin classes: a list
 * of text values, plus a definition with character and choice limits. Reading starts at the
 * top-level invoke, which calls the Value and Definition companions. Writing goes through each
 * class's marshaller, with the same descriptor indices in both directions. The definition's
 * FieldDefinition fragment is read from the definition object only when its __typename is
 * Core_MultipleTextFieldDefinition, so it may be null.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class MultipleTextField(
  val __typename: String = "Core_MultipleTextField",
  val values: List<Value>,
  val definition: Definition
) {
  /**
   * Writes __typename, then each value as a nested object, then the definition object.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MultipleTextField.__typename)
    writer.writeList(RESPONSE_FIELDS[1], this@MultipleTextField.values) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeObject(RESPONSE_FIELDS[2], this@MultipleTextField.definition.marshaller())
  }

  /**
   * One entered text value. The text itself may be null.
   */
  data class Value(
    val __typename: String = "Core_TextFieldValue",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Value.text)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("text", "text", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Value = reader.run {
        Value(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          text = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  /**
   * maxCharacters and maxChoices are independent, nullable limits. The class itself never checks
   * values against them.
   */
  data class Definition(
    val __typename: String = "Core_MultipleTextFieldDefinition",
    val maxCharacters: Int?,
    val maxChoices: Int?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Definition.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Definition.maxCharacters)
      writer.writeInt(RESPONSE_FIELDS[2], this@Definition.maxChoices)
      // The fragment's fields are marshalled into the definition object itself, next to its
      // limits.
      this@Definition.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fieldDefinition: FieldDefinition?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fieldDefinition?.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_MultipleTextFieldDefinition"))))
        )

        /**
         * fieldDefinition is not forced with !!, so a failed type condition leaves it null.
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
          ResponseField.forInt("maxCharacters", "maxCharacters", null, true, null),
          ResponseField.forInt("maxChoices", "maxChoices", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Definition = reader.run {
        Definition(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          maxCharacters = readInt(RESPONSE_FIELDS[1]),
          maxChoices = readInt(RESPONSE_FIELDS[2]),
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * values and definition are required (the fourth argument is false), which the !! checks in
     * invoke enforce.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("values", "values", null, false, null),
        ResponseField.forObject("definition", "definition", null, false, null)
    )

    /**
     * The ...FieldDefinition spread needs that fragment's definition in the same GraphQL document.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment MultipleTextField on Core_MultipleTextField {
        |  __typename
        |  values {
        |    __typename
        |    text
        |  }
        |  definition {
        |    __typename
        |    ...FieldDefinition
        |    maxCharacters
        |    maxChoices
        |  }
        |}
        """.trimMargin()

    /**
     * A missing values list, a null list element or a missing definition throws
     * NullPointerException. An empty list gives an empty values.
     */
    operator fun invoke(reader: ResponseReader): MultipleTextField = reader.run {
      MultipleTextField(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        values = readList<Value>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Value> { reader -> Value.invoke(reader) } }!!.map { it!! },
        definition = readObject<Definition>(RESPONSE_FIELDS[2]) { reader -> Definition.invoke(reader) }!!
      )
    }
  }
}
