/*
 * Maps the Sponsor fragment on Core_SponsorInterface: a required name and mode plus an optional id
 * and logo URL. The companion invoke reads each field by its index in RESPONSE_FIELDS, and
 * marshaller writes the fields back in the same order. The array, the reads and the writes must
 * therefore stay aligned.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_SponsorModeEnum
import com.dravono.apps.android.coreapi.type.CustomType

data class Sponsor(
  val __typename: String = "Core_SponsorInterface",
  val id: String?,
  val name: String,
  val logoUrl: String?,
  val mode: Core_SponsorModeEnum
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@Sponsor.__typename)
    // id is a nullable custom scalar, cast to CustomTypeField for writeCustom. Its response name
    // id aliases the schema field _id, and unlike in Session it is read without !!, so it may stay
    // null.
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Sponsor.id)
    writer.writeString(RESPONSE_FIELDS[2], this@Sponsor.name)
    writer.writeString(RESPONSE_FIELDS[3], this@Sponsor.logoUrl)
    // mode is written as its rawValue. invoke reads that string back, forces it with !! and passes
    // it to safeValueOf, so a null mode throws while a null logoUrl does not.
    writer.writeString(RESPONSE_FIELDS[4], this@Sponsor.mode.rawValue)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, true, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("logoUrl", "logoUrl", null, true, null),
        ResponseField.forEnum("mode", "mode", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment Sponsor on Core_SponsorInterface {
        |  __typename
        |  id: _id
        |  name
        |  logoUrl
        |  mode
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): Sponsor = reader.run {
      Sponsor(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField),
        name = readString(RESPONSE_FIELDS[2])!!,
        logoUrl = readString(RESPONSE_FIELDS[3]),
        mode = Core_SponsorModeEnum.safeValueOf(readString(RESPONSE_FIELDS[4])!!)
      )
    }
  }
}
