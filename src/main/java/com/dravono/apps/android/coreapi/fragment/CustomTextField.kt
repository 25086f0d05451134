/*
 * Converts a GraphQL fragment of typename, id, name and a single string value between a response
 * and a Kotlin value. RESPONSE_FIELDS fixes one order of fields. invoke (used through Mapper) and
 * marshaller both index into that order, so each entry's position must match in all three.
 */
package com.dravono.apps.android.coreapi.fragment

import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class CustomTextField(
  val __typename: String = "Core_CustomTextField",
  val id: String,
  val name: String,
  val value: String
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // writeCustom needs a CustomTypeField, so this cast holds only while index 1 is built with
    // forCustomType and CustomType.ID.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
    writer.writeString(RESPONSE_FIELDS[2], name)
    writer.writeString(RESPONSE_FIELDS[3], value)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = run {
      val builder = ResponseField.Companion
      arrayOf(
              builder.forString("__typename", "__typename", null, false,
              null),
              builder.forCustomType("id", "id", null, false,
              CustomType.ID, null),
              builder.forString("name", "name", null, false,
              null),
              builder.forString("value", "value", null, false,
              null)
      )
    }

    val FRAGMENT_DEFINITION: String = """
    fragment CustomTextField on Core_CustomTextField {
      __typename
      id
      name
      value
    }
    """.trimIndent()

    fun Mapper(): ResponseFieldMapper<CustomTextField> = ResponseFieldMapper { responseReader ->
      CustomTextField(responseReader)
    }

    /**
     * Each read is forced with !!, so any absent or null field throws a NullPointerException. The
     * __typename that is read is passed explicitly, overriding the constructor default.
     */
    operator fun invoke(responseReader: ResponseReader): CustomTextField {
      val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
      // readCustomType is already typed to String, so the trailing as String cast only restates
      // that type.
      val id = responseReader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!! as String
      val name = responseReader.readString(RESPONSE_FIELDS[2])!!
      val value = responseReader.readString(RESPONSE_FIELDS[3])!!

      return CustomTextField(
        __typename = __typename,
        id = id,
        name = name,
        value = value
      )
    }
  }
}
