/*
 * Reads a GraphQL Exhibitor selected by the ExternalExhibitorFragment text into this data class
 * and writes it back out. Both directions share RESPONSE_FIELDS: invoke builds the instance from a
 * ResponseReader, and marshaller emits the stored values in the same order.
 */
package com.dravono.apps.android.chatapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.chatapi.type.CustomType

data class ExternalExhibitorFragment(
  val __typename: String = "Exhibitor",
  val id: String,
  val displayName: String?,
  val pictureUrl: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExternalExhibitorFragment.__typename)
    // id goes through writeCustom, so the adapter for the ID scalar turns the String back into its
    // wire form.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ExternalExhibitorFragment.id)
    writer.writeString(RESPONSE_FIELDS[2], this@ExternalExhibitorFragment.displayName)
    writer.writeString(RESPONSE_FIELDS[3], this@ExternalExhibitorFragment.pictureUrl)
  }

  companion object {
    /**
     * The fourth argument of each factory is the optional flag: false for __typename and id, which
     * invoke then requires with !!, and true for the two strings that may be null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("displayName", "displayName", null, true, null),
        ResponseField.forString("pictureUrl", "pictureUrl", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ExternalExhibitorFragment on Exhibitor {
        |  __typename
        |  id
        |  displayName
        |  pictureUrl
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): ExternalExhibitorFragment = reader.run {
      ExternalExhibitorFragment(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        displayName = readString(RESPONSE_FIELDS[2]),
        pictureUrl = readString(RESPONSE_FIELDS[3])
      )
    }
  }
}
