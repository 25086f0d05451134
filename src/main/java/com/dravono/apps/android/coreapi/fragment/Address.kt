/*
 * Converts one Core_Address GraphQL fragment between Apollo response data and a Kotlin value. The
 * companion's invoke builds an Address from a ResponseReader field by field, and marshaller writes
 * it back through a ResponseFieldMarshaller. Both index into the same RESPONSE_FIELDS array, so
 * the order of that array, the reads, the writes and FRAGMENT_DEFINITION must stay aligned.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_AddressEnum

/**
 * The __typename default only matters when an instance is built by hand; invoke always passes the
 * value read from the response.
 */
data class Address(
  val __typename: String = "Core_Address",
  val street: String?,
  val city: String?,
  val type: Core_AddressEnum?,
  val zipCode: String?,
  val state: String?,
  val country: String?,
  val place: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@Address.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@Address.street)
    writer.writeString(RESPONSE_FIELDS[2], this@Address.city)
    // The enum is written as its rawValue string, and a null type writes null.
    writer.writeString(RESPONSE_FIELDS[3], this@Address.type?.rawValue)
    writer.writeString(RESPONSE_FIELDS[4], this@Address.zipCode)
    writer.writeString(RESPONSE_FIELDS[5], this@Address.state)
    writer.writeString(RESPONSE_FIELDS[6], this@Address.country)
    writer.writeString(RESPONSE_FIELDS[7], this@Address.place)
  }

  companion object {
    /**
     * Only __typename is non-optional here (fourth argument false), so every other field may be
     * null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("street", "street", null, true, null),
        ResponseField.forString("city", "city", null, true, null),
        ResponseField.forEnum("type", "type", null, true, null),
        ResponseField.forString("zipCode", "zipCode", null, true, null),
        ResponseField.forString("state", "state", null, true, null),
        ResponseField.forString("country", "country", null, true, null),
        ResponseField.forString("place", "place", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment Address on Core_Address {
        |  __typename
        |  street
        |  city
        |  type
        |  zipCode
        |  state
        |  country
        |  place
        |}
        """.trimMargin()

    /**
     * Reads follow array order. A missing __typename throws through the !!, while the other fields
     * pass null through. For type, a string that matches no Core_AddressEnum rawValue becomes
     * UNKNOWN__ instead of failing, and an absent type stays null.
     */
    operator fun invoke(reader: ResponseReader): Address = reader.run {
      Address(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        street = readString(RESPONSE_FIELDS[1]),
        city = readString(RESPONSE_FIELDS[2]),
        type = readString(RESPONSE_FIELDS[3])?.let { rawValue -> Core_AddressEnum.values().find { it.rawValue == rawValue } ?: Core_AddressEnum.UNKNOWN__ },
        zipCode = readString(RESPONSE_FIELDS[4]),
        state = readString(RESPONSE_FIELDS[5]),
        country = readString(RESPONSE_FIELDS[6]),
        place = readString(RESPONSE_FIELDS[7])
      )
    }
  }
}
