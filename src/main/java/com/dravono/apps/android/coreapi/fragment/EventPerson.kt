/*
 * Converts the user's event profile: an optional address, free-text fields, two phone objects,
 * image and website URLs and a pending-changes flag. The address is read through the top-level
 * Address fragment, wrapped by a nested Address class whose Fragments holder reads that fragment
 * from the same reader after __typename. The two phone classes have the same fields and both
 * select Core_PhoneNumber, but each serves its own response field. Every field except __typename
 * may be null, and both invoke and marshaller address the fields through RESPONSE_FIELDS indexes 0
 * to 12.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The user's own profile in an event.
 */
data class EventPerson(
  val __typename: String = "Core_EventPerson",
  val address: Address?,
  val biography: String?,
  val email: String?,
  val firstName: String?,
  val jobTitle: String?,
  val lastName: String?,
  val organization: String?,
  val mobilePhone: MobilePhone?,
  val landlinePhone: LandlinePhone?,
  val photoUrl: String?,
  val websiteUrl: String?,
  val hasPendingChanges: Boolean?
) {
  /**
   * Nested objects are written through a safe call, so a missing address or phone reaches
   * writeObject as null.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@EventPerson.__typename)
    writer.writeObject(RESPONSE_FIELDS[1], this@EventPerson.address?.marshaller())
    writer.writeString(RESPONSE_FIELDS[2], this@EventPerson.biography)
    writer.writeString(RESPONSE_FIELDS[3], this@EventPerson.email)
    writer.writeString(RESPONSE_FIELDS[4], this@EventPerson.firstName)
    writer.writeString(RESPONSE_FIELDS[5], this@EventPerson.jobTitle)
    writer.writeString(RESPONSE_FIELDS[6], this@EventPerson.lastName)
    writer.writeString(RESPONSE_FIELDS[7], this@EventPerson.organization)
    writer.writeObject(RESPONSE_FIELDS[8], this@EventPerson.mobilePhone?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[9], this@EventPerson.landlinePhone?.marshaller())
    writer.writeString(RESPONSE_FIELDS[10], this@EventPerson.photoUrl)
    writer.writeString(RESPONSE_FIELDS[11], this@EventPerson.websiteUrl)
    // hasPendingChanges is a nullable Boolean, so null is written as null rather than false.
    writer.writeBoolean(RESPONSE_FIELDS[12], this@EventPerson.hasPendingChanges)
  }

  /**
   * This wrapper shares its name with the top-level Address fragment. Inside EventPerson the short
   * name means this wrapper, which is why Fragments names the fragment by its full package path.
   */
  data class Address(
    val __typename: String = "Core_Address",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Address.__typename)
      // The fragment's marshaller writes into this same writer, so its fields land beside
      // __typename on the address object.
      this@Address.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val address: com.dravono.apps.android.coreapi.fragment.Address
    ) {
      /**
       * address is non-null here, so every Address wrapper carries the fragment.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.address.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * No type condition is set, so the Address fragment is always read, and !! throws if it
         * comes back null.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            address = readFragment<com.dravono.apps.android.coreapi.fragment.Address>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.coreapi.fragment.Address.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then passes the same reader to Fragments.invoke, so the fragment reads
       * from the address object itself.
       */
      operator fun invoke(reader: ResponseReader): Address = reader.run {
        Address(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  /**
   * Holds only the display-formatted mobile number, which may be null.
   */
  data class MobilePhone(
    val __typename: String = "Core_PhoneNumber",
    val formattedNumber: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@MobilePhone.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@MobilePhone.formattedNumber)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("formattedNumber", "formattedNumber", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): MobilePhone = reader.run {
        MobilePhone(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          formattedNumber = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  /**
   * Has the same shape as MobilePhone but is kept as its own type for the landlinePhone field.
   */
  data class LandlinePhone(
    val __typename: String = "Core_PhoneNumber",
    val formattedNumber: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LandlinePhone.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@LandlinePhone.formattedNumber)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("formattedNumber", "formattedNumber", null, true, null)
      )

      /**
       * A present landline phone without __typename throws at !!, while formattedNumber may still
       * be null.
       */
      operator fun invoke(reader: ResponseReader): LandlinePhone = reader.run {
        LandlinePhone(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          formattedNumber = readString(RESPONSE_FIELDS[1])
        )
      }
    }
  }

  companion object {
    /**
     * The order here fixes the indexes that marshaller and invoke use: 0 is __typename, 1 address,
     * 8 mobilePhone, 9 landlinePhone and 12 hasPendingChanges. Inserting an entry shifts every
     * later index in both methods.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("address", "address", null, true, null),
        ResponseField.forString("biography", "biography", null, true, null),
        ResponseField.forString("email", "email", null, true, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("jobTitle", "jobTitle", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("organization", "organization", null, true, null),
        ResponseField.forObject("mobilePhone", "mobilePhone", null, true, null),
        ResponseField.forObject("landlinePhone", "landlinePhone", null, true, null),
        ResponseField.forString("photoUrl", "photoUrl", null, true, null),
        ResponseField.forString("websiteUrl", "websiteUrl", null, true, null),
        ResponseField.forBoolean("hasPendingChanges", "hasPendingChanges", null, true, null)
    )

    /**
     * Only address uses a named fragment; the phone fields are selected inline.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment EventPerson on Core_EventPerson {
        |  __typename
        |  address {
        |    __typename
        |    ...Address
        |  }
        |  biography
        |  email
        |  firstName
        |  jobTitle
        |  lastName
        |  organization
        |  mobilePhone {
        |    __typename
        |    formattedNumber
        |  }
        |  landlinePhone {
        |    __typename
        |    formattedNumber
        |  }
        |  photoUrl
        |  websiteUrl
        |  hasPendingChanges
        |}
        """.trimMargin()

    /**
     * Only __typename is forced with !!. Each readObject runs the nested invoke only when the
     * object is present; otherwise the property is null.
     */
    operator fun invoke(reader: ResponseReader): EventPerson = reader.run {
      EventPerson(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        address = readObject<Address>(RESPONSE_FIELDS[1]) { reader -> Address.invoke(reader) },
        biography = readString(RESPONSE_FIELDS[2]),
        email = readString(RESPONSE_FIELDS[3]),
        firstName = readString(RESPONSE_FIELDS[4]),
        jobTitle = readString(RESPONSE_FIELDS[5]),
        lastName = readString(RESPONSE_FIELDS[6]),
        organization = readString(RESPONSE_FIELDS[7]),
        mobilePhone = readObject<MobilePhone>(RESPONSE_FIELDS[8]) { reader -> MobilePhone.invoke(reader) },
        landlinePhone = readObject<LandlinePhone>(RESPONSE_FIELDS[9]) { reader -> LandlinePhone.invoke(reader) },
        photoUrl = readString(RESPONSE_FIELDS[10]),
        websiteUrl = readString(RESPONSE_FIELDS[11]),
        hasPendingChanges = readBoolean(RESPONSE_FIELDS[12])
      )
    }
  }
}
