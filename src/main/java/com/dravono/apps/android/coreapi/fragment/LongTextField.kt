/*
 * Parses the LongTextField fragment into an optional Value that holds the text and a required
 * Definition that holds a placeholder, a character limit and the spread FieldDefinition fragment,
 * and writes all of it back. Each level reads its __typename first, then its own fields, then any
 * spread fragment from the same reader. Each marshaller writes in that same order by indexing its
 * own private RESPONSE_FIELDS array, so entries, reads and writes must stay aligned within each
 * class.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class LongTextField(
  val __typename: String = "Core_LongTextField",
  val value: Value?,
  val definition: Definition
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@LongTextField.__typename)
    // An absent value is written as null under the value key.
    writer.writeObject(RESPONSE_FIELDS[1], this@LongTextField.value?.marshaller())
    // No null-safe call is needed because definition is non-nullable; invoke guarantees this with
    // a forced read.
    writer.writeObject(RESPONSE_FIELDS[2], this@LongTextField.definition.marshaller())
  }

  data class Value(
    val __typename: String = "Core_LongTextFieldValue",
    val longText: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Value.longText)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("longText", "longText", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Value = reader.run {
        Value(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          longText = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  data class Definition(
    val __typename: String = "Core_LongTextFieldDefinition",
    val placeholder: String?,
    val maxCharacters: Int?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Definition.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Definition.placeholder)
      // maxCharacters is a nullable Int, so a null from the response stays distinct from a limit
      // of 0.
      writer.writeInt(RESPONSE_FIELDS[2], this@Definition.maxCharacters)
      // FieldDefinition's fields are written into the definition object itself, not into a nested
      // one.
      this@Definition.fragments.marshaller().marshal(writer)
    }

    /**
     * The type condition matches only Core_LongTextFieldDefinition, so fieldDefinition is null
     * when the definition object reports any other __typename.
     */
    data class Fragments(
      val fieldDefinition: FieldDefinition?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fieldDefinition?.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_LongTextFieldDefinition"))))
        )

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
          ResponseField.forString("placeholder", "placeholder", null, true, null),
          ResponseField.forInt("maxCharacters", "maxCharacters", null, true, null)
      )

      /**
       * placeholder and maxCharacters may be null, and only __typename is forced. The fragment is
       * read after the plain fields, from the same reader, so its fields come from this definition
       * object.
       */
      operator fun invoke(reader: ResponseReader): Definition = reader.run {
        Definition(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          placeholder = readString(RESPONSE_FIELDS[1]),
          maxCharacters = readInt(RESPONSE_FIELDS[2]),
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("value", "value", null, true, null),
        ResponseField.forObject("definition", "definition", null, false, null)
    )

    /**
     * When this text is sent, the FieldDefinition fragment's own definition must be included in
     * the same document.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment LongTextField on Core_LongTextField {
        |  __typename
        |  value {
        |    __typename
        |    longText
        |  }
        |  definition {
        |    __typename
        |    ...FieldDefinition
        |    placeholder
        |    maxCharacters
        |  }
        |}
        """.trimMargin()

    /**
     * A null value leaves value null, but a null definition makes the !! throw a
     * NullPointerException, because its entry is marked non-nullable.
     */
    operator fun invoke(reader: ResponseReader): LongTextField = reader.run {
      LongTextField(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        value = readObject<Value>(RESPONSE_FIELDS[1]) { reader -> Value.invoke(reader) },
        definition = readObject<Definition>(RESPONSE_FIELDS[2]) { reader -> Definition.invoke(reader) }!!
      )
    }
  }
}
