/*
 * Holds the nine string fields of a Core_OCRPersonInfo object. The companion invoke reads them
 * from a ResponseReader by index into RESPONSE_FIELDS, and marshaller() writes them back under the
 * same keys in the same order. Only __typename is required; each of the other eight may be null.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The details the server read on a business card's picture.
 */
data class OcrPersonInfoFragment(
  val __typename: String = "Core_OCRPersonInfo",
  val firstName: String?,
  val lastName: String?,
  val company: String?,
  val email: String?,
  val position: String?,
  val website: String?,
  val mobilePhone: String?,
  val landlinePhone: String?
) {
  /**
   * Indices 1 to 8 follow the order of the constructor parameters. A new field needs the same
   * position here, in RESPONSE_FIELDS and in invoke, or values end up under the wrong keys.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@OcrPersonInfoFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@OcrPersonInfoFragment.firstName)
    writer.writeString(RESPONSE_FIELDS[2], this@OcrPersonInfoFragment.lastName)
    writer.writeString(RESPONSE_FIELDS[3], this@OcrPersonInfoFragment.company)
    writer.writeString(RESPONSE_FIELDS[4], this@OcrPersonInfoFragment.email)
    writer.writeString(RESPONSE_FIELDS[5], this@OcrPersonInfoFragment.position)
    writer.writeString(RESPONSE_FIELDS[6], this@OcrPersonInfoFragment.website)
    writer.writeString(RESPONSE_FIELDS[7], this@OcrPersonInfoFragment.mobilePhone)
    writer.writeString(RESPONSE_FIELDS[8], this@OcrPersonInfoFragment.landlinePhone)
  }

  companion object {
    /**
     * Each entry uses the same name for response key and schema field, so no alias is involved;
     * only index 0 has optional set to false.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("company", "company", null, true, null),
        ResponseField.forString("email", "email", null, true, null),
        ResponseField.forString("position", "position", null, true, null),
        ResponseField.forString("website", "website", null, true, null),
        ResponseField.forString("mobilePhone", "mobilePhone", null, true, null),
        ResponseField.forString("landlinePhone", "landlinePhone", null, true, null)
    )

    /**
     * The selection lists the same nine fields as RESPONSE_FIELDS, in the same order.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment OcrPersonInfoFragment on Core_OCRPersonInfo {
        |  __typename
        |  firstName
        |  lastName
        |  company
        |  email
        |  position
        |  website
        |  mobilePhone
        |  landlinePhone
        |}
        """.trimMargin()

    /**
     * Only __typename goes through !!, so a response with a null __typename throws
     * NullPointerException, while a null in any other field stays null in the result.
     */
    operator fun invoke(reader: ResponseReader): OcrPersonInfoFragment = reader.run {
      OcrPersonInfoFragment(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        firstName = readString(RESPONSE_FIELDS[1]),
        lastName = readString(RESPONSE_FIELDS[2]),
        company = readString(RESPONSE_FIELDS[3]),
        email = readString(RESPONSE_FIELDS[4]),
        position = readString(RESPONSE_FIELDS[5]),
        website = readString(RESPONSE_FIELDS[6]),
        mobilePhone = readString(RESPONSE_FIELDS[7]),
        landlinePhone = readString(RESPONSE_FIELDS[8])
      )
    }
  }
}
