/*
 * Reads and writes the MapwizeEventView fragment: the concrete __typename plus an optional
 * venueId, with invoke and marshaller using the same two RESPONSE_FIELDS positions.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class MapwizeEventView(
  val __typename: String = "Core_EventMapwizeView",
  val venueId: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@MapwizeEventView.__typename)
    // venueId is an ID custom type held as a String, and a null is written as null. The cast
    // depends on entry 1 being built with forCustomType.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@MapwizeEventView.venueId)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("venueId", "venueId", null, true, CustomType.ID, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment MapwizeEventView on Core_EventMapwizeView {
        |  __typename
        |  venueId
        |}
        """.trimMargin()

    /**
     * Only __typename is forced with !!; a missing venueId simply yields null.
     */
    operator fun invoke(reader: ResponseReader): MapwizeEventView = reader.run {
      MapwizeEventView(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        venueId = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)
      )
    }
  }
}
