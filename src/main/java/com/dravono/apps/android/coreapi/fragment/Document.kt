/*
 * Converts a Core_Document selection with a required ID-typed id and an optional name, url,
 * description and type enum. Each field is read and written through RESPONSE_FIELDS by index.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_DocumentTypeEnum
import com.dravono.apps.android.coreapi.type.CustomType

data class Document(
  val __typename: String = "Core_Document",
  val id: String,
  val name: String?,
  val url: String?,
  val description: String?,
  val type: Core_DocumentTypeEnum?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@Document.__typename)
    // Index 1 was built with forCustomType, which is why the cast to CustomTypeField holds.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Document.id)
    writer.writeString(RESPONSE_FIELDS[2], this@Document.name)
    writer.writeString(RESPONSE_FIELDS[3], this@Document.url)
    writer.writeString(RESPONSE_FIELDS[4], this@Document.description)
    // The enum goes out as its rawValue string, and a null type writes null.
    writer.writeString(RESPONSE_FIELDS[5], this@Document.type?.rawValue)
  }

  companion object {
    /**
     * Only __typename and id are non-optional. The enum field is declared with forEnum but is read
     * and written as a string.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forEnum("type", "type", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment Document on Core_Document {
        |  __typename
        |  id
        |  name
        |  url
        |  description
        |  type
        |}
        """.trimMargin()

    /**
     * type stays null when absent, and a raw string that matches no Core_DocumentTypeEnum rawValue
     * maps to UNKNOWN__ instead of throwing. A missing id or __typename throws through !!.
     */
    operator fun invoke(reader: ResponseReader): Document = reader.run {
      Document(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2]),
        url = readString(RESPONSE_FIELDS[3]),
        description = readString(RESPONSE_FIELDS[4]),
        type = readString(RESPONSE_FIELDS[5])?.let { rawValue -> Core_DocumentTypeEnum.values().find { it.rawValue == rawValue } ?: Core_DocumentTypeEnum.UNKNOWN__ }
      )
    }
  }
}
