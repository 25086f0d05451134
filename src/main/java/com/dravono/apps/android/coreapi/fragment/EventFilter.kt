/*
 * Converts a list-view filter: its id, name, optional display name, display mode and the values it
 * offers. Each Value may carry a list of Path entries, so invoke nests readList and readObject
 * twice, first for Value.invoke and then for Path.invoke. marshaller walks the same tree, writing
 * each item with its own marshaller. Path is declared directly inside EventFilter, but only Value
 * refers to it.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_EventFilterDisplay
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * A filter of a list view and the values it offers.
 */
data class EventFilter(
  val __typename: String = "Core_EventFilter",
  val id: String,
  val name: String,
  val displayName: String?,
  val display: Core_EventFilterDisplay,
  val values: List<Value>
) {
  /**
   * values is non-null, so writeList always receives a list, and each element is written as an
   * object through Value.marshaller.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@EventFilter.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@EventFilter.id)
    writer.writeString(RESPONSE_FIELDS[2], this@EventFilter.name)
    writer.writeString(RESPONSE_FIELDS[3], this@EventFilter.displayName)
    writer.writeString(RESPONSE_FIELDS[4], this@EventFilter.display.rawValue)
    writer.writeList(RESPONSE_FIELDS[5], this@EventFilter.values) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
  }

  /**
   * id comes from the schema field _id, aliased to id in both RESPONSE_FIELDS and
   * FRAGMENT_DEFINITION. value is required; name, color and path may be null.
   */
  data class Value(
    val __typename: String = "Core_EventFilterValue",
    val id: String,
    val value: String,
    val name: String?,
    val color: String?,
    val path: List<Path>?
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order, using writeCustom for id because index 1 is a
     * custom ID field.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Value.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Value.value)
      writer.writeString(RESPONSE_FIELDS[3], this@Value.name)
      writer.writeString(RESPONSE_FIELDS[4], this@Value.color)
      // A null path list writes null and the item lambda does nothing. A present list writes each
      // Path as an object.
      writer.writeList(RESPONSE_FIELDS[5], this@Value.path) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null),
          ResponseField.forString("value", "value", null, false, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("color", "color", null, true, null),
          ResponseField.forList("path", "path", null, true, null)
      )

      /**
       * path may be null as a whole, but !! on each element means a list that contains a null Path
       * throws.
       */
      operator fun invoke(reader: ResponseReader): Value = reader.run {
        Value(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          value = readString(RESPONSE_FIELDS[2])!!,
          name = readString(RESPONSE_FIELDS[3]),
          color = readString(RESPONSE_FIELDS[4]),
          path = readList<Path>(RESPONSE_FIELDS[5]) { reader -> reader.readObject<Path> { reader -> Path.invoke(reader) } }?.map { it!! }
        )
      }
    }
  }

  data class Path(
    val __typename: String = "Core_EventFilterValuePath",
    val value: String,
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Path.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Path.value)
      writer.writeString(RESPONSE_FIELDS[2], this@Path.text)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("value", "value", null, false, null),
          ResponseField.forString("text", "text", null, true, null)
      )

      /**
       * Path.value is required and forced with !!, while text is optional.
       */
      operator fun invoke(reader: ResponseReader): Path = reader.run {
        Path(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          value = readString(RESPONSE_FIELDS[1])!!,
          text = readString(RESPONSE_FIELDS[2])
        )
      }
    }
  }

  companion object {
    /**
     * display and values are non-optional. display is declared with forEnum but is read as a plain
     * string.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("displayName", "displayName", null, true, null),
        ResponseField.forEnum("display", "display", null, false, null),
        ResponseField.forList("values", "values", null, false, null)
    )

    /**
     * values and path are selected inline rather than through named fragments, so Value and Path
     * have no FRAGMENT_DEFINITION of their own.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment EventFilter on Core_EventFilter {
        |  __typename
        |  id
        |  name
        |  displayName
        |  display
        |  values {
        |    __typename
        |    id: _id
        |    value
        |    name
        |    color
        |    path {
        |      __typename
        |      value
        |      text
        |    }
        |  }
        |}
        """.trimMargin()

    /**
     * A missing display throws at !! before safeValueOf converts the string. values must be
     * present and every element non-null, so [A, null] fails on the second element.
     */
    operator fun invoke(reader: ResponseReader): EventFilter = reader.run {
      EventFilter(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2])!!,
        displayName = readString(RESPONSE_FIELDS[3]),
        display = Core_EventFilterDisplay.safeValueOf(readString(RESPONSE_FIELDS[4])!!),
        values = readList<Value>(RESPONSE_FIELDS[5]) { reader -> reader.readObject<Value> { reader -> Value.invoke(reader) } }!!.map { it!! }
      )
    }
  }
}
