/*
 * Maps a GraphQL File, selected by the FileFragment text, to a data class with its id, name,
 * content type and download URL, and back. invoke reads each RESPONSE_FIELDS entry from a
 * ResponseReader and marshaller writes the same entries; MessageFragment.File1 reuses this class
 * for its file details.
 */
package com.dravono.apps.android.chatapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.chatapi.type.CustomType

data class FileFragment(
  val __typename: String = "File",
  val id: String,
  val name: String?,
  val contentType: String?,
  val downloadUrl: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@FileFragment.__typename)
    // writeCustom routes the String id through the adapter for CustomType.ID; the cast works only
    // because index 1 was built with forCustomType.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@FileFragment.id)
    writer.writeString(RESPONSE_FIELDS[2], this@FileFragment.name)
    writer.writeString(RESPONSE_FIELDS[3], this@FileFragment.contentType)
    writer.writeString(RESPONSE_FIELDS[4], this@FileFragment.downloadUrl)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("contentType", "contentType", null, true, null),
        ResponseField.forString("downloadUrl", "downloadUrl", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment FileFragment on File {
        |  __typename
        |  id
        |  name
        |  contentType
        |  downloadUrl
        |}
        """.trimMargin()

    /**
     * name, contentType and downloadUrl may be null and pass through as they are; __typename and
     * id are required by !!.
     */
    operator fun invoke(reader: ResponseReader): FileFragment = reader.run {
      FileFragment(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2]),
        contentType = readString(RESPONSE_FIELDS[3]),
        downloadUrl = readString(RESPONSE_FIELDS[4])
      )
    }
  }
}
