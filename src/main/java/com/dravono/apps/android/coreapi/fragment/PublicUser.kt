/*
 * Holds the public-profile fields selected by the PublicUser fragment and converts them between a
 * GraphQL response and the data class. invoke reads each field by its position in RESPONSE_FIELDS,
 * and marshaller writes them at the same positions. Adding a field therefore means changing the
 * array, the constructor, the reader and the writer together.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * A user's public profile.
 */
data class PublicUser(
  val __typename: String = "Core_PublicUserInterface",
  val id: String?,
  val firstName: String?,
  val lastName: String?,
  val photoUrl: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@PublicUser.__typename)
    // The id is a custom scalar, so the shared entry is cast to CustomTypeField; the cast throws
    // if index 1 stops being built with forCustomType.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@PublicUser.id)
    writer.writeString(RESPONSE_FIELDS[2], this@PublicUser.firstName)
    writer.writeString(RESPONSE_FIELDS[3], this@PublicUser.lastName)
    writer.writeString(RESPONSE_FIELDS[4], this@PublicUser.photoUrl)
  }

  companion object {
    /**
     * The first argument is the response key and the second the server field, so _id arrives under
     * the alias id; photoUrl carries the size argument from the query text.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, true, CustomType.ID, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("photoUrl", "photoUrl", mapOf("size" to "ORIGINAL"), true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment PublicUser on Core_PublicUserInterface {
        |  __typename
        |  id: _id
        |  firstName
        |  lastName
        |  photoUrl(size: ORIGINAL)
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): PublicUser = reader.run {
      PublicUser(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
        firstName = readString(RESPONSE_FIELDS[2]),
        lastName = readString(RESPONSE_FIELDS[3]),
        photoUrl = readString(RESPONSE_FIELDS[4])
      )
    }
  }
}
