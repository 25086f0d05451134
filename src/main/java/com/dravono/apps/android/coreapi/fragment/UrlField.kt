/*
 * Maps the UrlField fragment on Core_UrlField, with the same shape as TextField and TreeField. It
 * has an optional value object with a nullable url, and a required definition that carries only
 * __typename and the FieldDefinition fragment. UrlField.invoke reads value and definition through
 * readObject into Value.invoke and Definition.invoke, and Definition.invoke passes its reader on
 * to Fragments.invoke. The marshallers retrace that path, and Definition writes __typename before
 * delegating to Fragments.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class UrlField(
  val __typename: String = "Core_UrlField",
  val value: Value?,
  val definition: Definition
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@UrlField.__typename)
    // value is optional and marshalled through ?., so an absent value passes a null marshaller,
    // while definition is required.
    writer.writeObject(RESPONSE_FIELDS[1], this@UrlField.value?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[2], this@UrlField.definition.marshaller())
  }

  data class Value(
    val __typename: String = "Core_UrlFieldValue",
    val url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
      // url is nullable both in the class and in RESPONSE_FIELDS, so a null url is written as
      // null.
      writer.writeString(RESPONSE_FIELDS[1], this@Value.url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("url", "url", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Value = reader.run {
        Value(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          url = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  data class Definition(
    val __typename: String = "Core_UrlFieldDefinition",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Definition.__typename)
      this@Definition.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fieldDefinition: FieldDefinition?
    ) {
      /**
       * writeFragment receives null through ?. when fieldDefinition is null.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fieldDefinition?.marshaller())
      }

      companion object {
        /**
         * The type condition names Core_UrlFieldDefinition, so fieldDefinition is parsed only for
         * that __typename and is otherwise null, which is why it has no !!.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_UrlFieldDefinition"))))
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
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Definition = reader.run {
        Definition(
          __typename = readString(RESPONSE_FIELDS[0])!!,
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
     * This text must select the same fields as RESPONSE_FIELDS, with the ...FieldDefinition spread
     * under definition handled by Definition.Fragments.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment UrlField on Core_UrlField {
        |  __typename
        |  value {
        |    __typename
        |    url
        |  }
        |  definition {
        |    __typename
        |    ...FieldDefinition
        |  }
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): UrlField = reader.run {
      // definition is forced with !! and throws if absent, while value may be null, so a response
      // with value null still yields a UrlField.
      UrlField(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        value = readObject<Value>(RESPONSE_FIELDS[1]) { reader -> Value.invoke(reader) },
        definition = readObject<Definition>(RESPONSE_FIELDS[2]) { reader -> Definition.invoke(reader) }!!
      )
    }
  }
}
