/*
 * Converts the common fields of a Core_EventViewInterface selection, reading them with invoke and
 * writing them with marshaller through the shared RESPONSE_FIELDS indexes.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * What every view of an event home page has: its id, name, color and images.
 */
data class EventView(
  val __typename: String = "Core_EventViewInterface",
  val id: String,
  val name: String?,
  val color: String?,
  val iconUrl: String?,
  val backgroundImageUrl: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@EventView.__typename)
    // The cast relies on index 1 having been built with forCustomType for the ID scalar.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@EventView.id)
    writer.writeString(RESPONSE_FIELDS[2], this@EventView.name)
    writer.writeString(RESPONSE_FIELDS[3], this@EventView.color)
    writer.writeString(RESPONSE_FIELDS[4], this@EventView.iconUrl)
    writer.writeString(RESPONSE_FIELDS[5], this@EventView.backgroundImageUrl)
  }

  companion object {
    /**
     * __typename and id are non-optional; name, color and both image URLs may be null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("color", "color", null, true, null),
        ResponseField.forString("iconUrl", "iconUrl", null, true, null),
        ResponseField.forString("backgroundImageUrl", "backgroundImageUrl", null, true, null)
    )

    /**
     * The fragment targets an interface type. The __typename default applies only when the
     * constructor is called without it, and invoke always passes the type name read from the
     * response.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment EventView on Core_EventViewInterface {
        |  __typename
        |  id
        |  name
        |  color
        |  iconUrl
        |  backgroundImageUrl
        |}
        """.trimMargin()

    /**
     * A missing __typename or id throws NullPointerException through !!, while the other four
     * fields stay null.
     */
    operator fun invoke(reader: ResponseReader): EventView = reader.run {
      EventView(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2]),
        color = readString(RESPONSE_FIELDS[3]),
        iconUrl = readString(RESPONSE_FIELDS[4]),
        backgroundImageUrl = readString(RESPONSE_FIELDS[5])
      )
    }
  }
}
