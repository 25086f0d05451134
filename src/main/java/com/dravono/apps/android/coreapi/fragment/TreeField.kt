/*
 * Maps the TreeField fragment on Core_TreeField. It holds a required list of values, each with an
 * optional id and a required path of items carrying value and text, plus a required definition
 * with maxChoices and the FieldDefinition fragment. Reading goes from TreeField.invoke through
 * readList into Value.invoke for each element, and from Value through readList into Path.invoke.
 * It also goes through readObject into Definition.invoke, which hands its reader to
 * Fragments.invoke. Marshalling mirrors this tree, and the writeList lambdas write each list
 * element as an object.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class TreeField(
  val __typename: String = "Core_TreeField",
  val values: List<Value>,
  val definition: Definition
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@TreeField.__typename)
    // The lambda receives the list as nullable, hence value?.forEach. Each element is written with
    // its own marshaller, so an empty values list writes a list with no items.
    writer.writeList(RESPONSE_FIELDS[1], this@TreeField.values) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeObject(RESPONSE_FIELDS[2], this@TreeField.definition.marshaller())
  }

  data class Value(
    val __typename: String = "Core_TreeFieldValue",
    val id: String?,
    val path: List<Path>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Value.id)
      // path is written the same way as values, one object per Path item.
      writer.writeList(RESPONSE_FIELDS[2], this@Value.path) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }

    companion object {
      /**
       * Unlike in Session and Sponsor, id here is the schema field id with no alias, and it is
       * nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, true, CustomType.ID, null),
          ResponseField.forList("path", "path", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Value = reader.run {
        // readList with !! rejects a missing path, and map { it!! } rejects any null item, so a
        // path of [A, null] throws instead of becoming [A].
        Value(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
          path = readList<Path>(RESPONSE_FIELDS[2]) { reader -> reader.readObject<Path> { reader -> Path.invoke(reader) } }!!.map { it!! }
        )
      }
    }
  }

  data class Path(
    val __typename: String = "Core_TreeFieldPathItem",
    val value: String?,
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Path.__typename)
      // Path's value and text are both nullable and are read and written without !!.
      writer.writeString(RESPONSE_FIELDS[1], this@Path.value)
      writer.writeString(RESPONSE_FIELDS[2], this@Path.text)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("value", "value", null, true, null),
          ResponseField.forString("text", "text", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Path = reader.run {
        Path(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          value = readString(RESPONSE_FIELDS[1]),
          text = readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  data class Definition(
    val __typename: String = "Core_TreeFieldDefinition",
    val maxChoices: Int?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Definition.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Definition.maxChoices)
      // maxChoices is written before the fragment fields, matching the read order in
      // Definition.invoke.
      this@Definition.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fieldDefinition: FieldDefinition?
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fieldDefinition?.marshaller())
      }

      companion object {
        /**
         * As in TextField, the Core_TreeFieldDefinition type condition makes fieldDefinition
         * nullable, and it is read without !!.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Core_TreeFieldDefinition"))))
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
          ResponseField.forInt("maxChoices", "maxChoices", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Definition = reader.run {
        Definition(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          maxChoices = readInt(RESPONSE_FIELDS[1]),
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("values", "values", null, false, null),
        ResponseField.forObject("definition", "definition", null, false, null)
    )

    /**
     * The query text places ...FieldDefinition before maxChoices, while Definition's
     * RESPONSE_FIELDS lists only __typename and maxChoices and leaves the spread to
     * Definition.Fragments.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment TreeField on Core_TreeField {
        |  __typename
        |  values {
        |    __typename
        |    id
        |    path {
        |      __typename
        |      value
        |      text
        |    }
        |  }
        |  definition {
        |    __typename
        |    ...FieldDefinition
        |    maxChoices
        |  }
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): TreeField = reader.run {
      // values follows the same rule as path: the list and each element are required, so a single
      // null element aborts the whole TreeField. definition is required too.
      TreeField(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        values = readList<Value>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Value> { reader -> Value.invoke(reader) } }!!.map { it!! },
        definition = readObject<Definition>(RESPONSE_FIELDS[2]) { reader -> Definition.invoke(reader) }!!
      )
    }
  }
}
