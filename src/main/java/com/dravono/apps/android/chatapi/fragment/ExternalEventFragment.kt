/*
 * Converts a GraphQL Event, as selected by the ExternalEventFragment text, between a
 * ResponseReader and this data class. invoke and marshaller both work from the private
 * RESPONSE_FIELDS table, reading and writing the same index for each property.
 */
package com.dravono.apps.android.chatapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.chatapi.type.CustomType

data class ExternalEventFragment(
  val __typename: String = "Event",
  val id: String,
  val displayName: String?,
  val pictureUrl: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExternalEventFragment.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ExternalEventFragment.id)
    writer.writeString(RESPONSE_FIELDS[2], this@ExternalEventFragment.displayName)
    writer.writeString(RESPONSE_FIELDS[3], this@ExternalEventFragment.pictureUrl)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("displayName", "displayName", null, true, null),
        ResponseField.forString("pictureUrl", "pictureUrl", null, true, null)
    )

    /**
     * trimMargin removes everything up to and including each line's leading '|', leaving plain
     * GraphQL; its selection must name the same four fields as RESPONSE_FIELDS.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ExternalEventFragment on Event {
        |  __typename
        |  id
        |  displayName
        |  pictureUrl
        |}
        """.trimMargin()

    /**
     * id is read through the adapter registered for CustomType.ID and must yield a String; a null
     * __typename or id throws through !!, while the other two fields may stay null.
     */
    operator fun invoke(reader: ResponseReader): ExternalEventFragment = reader.run {
      ExternalEventFragment(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        displayName = readString(RESPONSE_FIELDS[2]),
        pictureUrl = readString(RESPONSE_FIELDS[3])
      )
    }
  }
}
