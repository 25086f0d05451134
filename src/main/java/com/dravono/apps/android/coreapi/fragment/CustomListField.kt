/*
 * Maps a GraphQL fragment that selects typename, id, name and a list of strings to and from a
 * Kotlin value. The companion's RESPONSE_FIELDS array fixes the order of the fields. invoke reads
 * each field by index through a ResponseReader, and Mapper wraps invoke. marshaller writes the
 * same indices back, so both directions must stay aligned with that array.
 */
package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class CustomListField(
  val __typename: String = "Core_CustomListField",
  val id: String,
  val name: String,
  val values: List<String>
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // writeCustom takes a CustomTypeField, so this cast holds only while index 1 is built with
    // forCustomType.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeList(RESPONSE_FIELDS[3], values) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
    }
  }

  companion object {
    /**
     * marshaller and invoke both address fields by position here, so reordering entries would pair
     * values with the wrong fields.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = run {
      val builder = ResponseField.Companion
      arrayOf(
              builder.forString("__typename", "__typename", null, false,
              null),
              builder.forCustomType("id", "id", null, false,
              CustomType.ID, null),
              builder.forString("name", "name", null, false,
              null),
              builder.forList("values", "values", null, false,
              null)
      )
    }

    val FRAGMENT_DEFINITION: String = """
    fragment CustomListField on Core_CustomListField {
      __typename
      id
      name
      values
    }
    """.trimIndent()

    fun Mapper(): ResponseFieldMapper<CustomListField> = ResponseFieldMapper { responseReader ->
      CustomListField(responseReader)
    }

    operator fun invoke(responseReader: ResponseReader): CustomListField {
      val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
      val id = responseReader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!! as String
      val name = responseReader.readString(RESPONSE_FIELDS[2])!!
      // Both the list and each item are forced non-null, so a null list or a null entry throws a
      // NullPointerException instead of giving an empty or shorter list.
      val values = responseReader.readList(RESPONSE_FIELDS[3]) { reader -> reader.readString() }!!.map { it!! }

      return CustomListField(
        __typename = __typename,
        id = id,
        name = name,
        values = values
      )
    }
  }
}
