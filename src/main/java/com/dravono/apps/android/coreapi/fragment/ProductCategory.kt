/*
 * Reads a Core_ProductCategory object from a ResponseReader and writes it back through
 * marshaller() in the same field order. The object holds id, name and the optional color and
 * imageUrl. ProductsEventView parses its category through this class as a named fragment.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class ProductCategory(
  val __typename: String = "Core_ProductCategory",
  val id: String,
  val name: String,
  val color: String?,
  val imageUrl: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ProductCategory.__typename)
    // id is a custom scalar held as a String, so writeCustom needs entry 1 cast to
    // CustomTypeField.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ProductCategory.id)
    writer.writeString(RESPONSE_FIELDS[2], this@ProductCategory.name)
    writer.writeString(RESPONSE_FIELDS[3], this@ProductCategory.color)
    writer.writeString(RESPONSE_FIELDS[4], this@ProductCategory.imageUrl)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("color", "color", null, true, null),
        ResponseField.forString("imageUrl", "imageUrl", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ProductCategory on Core_ProductCategory {
        |  __typename
        |  id
        |  name
        |  color
        |  imageUrl
        |}
        """.trimMargin()

    /**
     * __typename, id and name pass through !! and throw NullPointerException when null; color and
     * imageUrl stay null.
     */
    operator fun invoke(reader: ResponseReader): ProductCategory = reader.run {
      ProductCategory(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2])!!,
        color = readString(RESPONSE_FIELDS[3]),
        imageUrl = readString(RESPONSE_FIELDS[4])
      )
    }
  }
}
