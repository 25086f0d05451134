/*
 * Reads and writes a Core_SelfUser object that carries an optional address. The companion invoke
 * reads __typename and, when the address object is present, hands it to Address's companion
 * invoke. Each class's marshaller() writes its fields back in RESPONSE_FIELDS order. Address reads
 * the schema field zipCode under the response key postCode.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A person as the legacy profile reads it: the postal address (AddressGraphQL).
 */
data class PersonFragment(
  val __typename: String = "Core_SelfUser",
  val address: Address?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@PersonFragment.__typename)
    // A null address passes a null marshaller, as the address entry is optional.
    writer.writeObject(RESPONSE_FIELDS[1], this@PersonFragment.address?.marshaller())
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("address", "address", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment PersonFragment on Core_SelfUser {
        |  __typename
        |  address {
        |    __typename
        |    street
        |    city
        |    postCode: zipCode
        |    state
        |    country
        |  }
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): PersonFragment = reader.run {
      PersonFragment(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        address = readObject<Address>(RESPONSE_FIELDS[1]) { reader -> Address(reader) }
      )
    }
  }

  data class Address(
    val __typename: String = "Core_Address",
    val street: String?,
    val city: String?,
    val postCode: String?,
    val state: String?,
    val country: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Address.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Address.street)
      writer.writeString(RESPONSE_FIELDS[2], this@Address.city)
      writer.writeString(RESPONSE_FIELDS[3], this@Address.postCode)
      writer.writeString(RESPONSE_FIELDS[4], this@Address.state)
      writer.writeString(RESPONSE_FIELDS[5], this@Address.country)
    }

    companion object {
      /**
       * The entry at index 3 takes response key postCode from schema field zipCode, matching the
       * alias postCode: zipCode in FRAGMENT_DEFINITION. Both the reader and the marshaller use the
       * postCode key, never zipCode.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("street", "street", null, true, null),
          ResponseField.forString("city", "city", null, true, null),
          ResponseField.forString("postCode", "zipCode", null, true, null),
          ResponseField.forString("state", "state", null, true, null),
          ResponseField.forString("country", "country", null, true, null)
      )

      /**
       * Only __typename is forced with !!; street, city, postCode, state and country may each come
       * back null.
       */
      operator fun invoke(reader: ResponseReader): Address = reader.run {
        Address(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          street = readString(RESPONSE_FIELDS[1]),
          city = readString(RESPONSE_FIELDS[2]),
          postCode = readString(RESPONSE_FIELDS[3]),
          state = readString(RESPONSE_FIELDS[4]),
          country = readString(RESPONSE_FIELDS[5])
        )
      }
    }
  }
}
