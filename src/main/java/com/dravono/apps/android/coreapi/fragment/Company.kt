/*
 * Decodes and re-encodes the Core_Company fragment. invoke reads each field in RESPONSE_FIELDS
 * order and marshaller writes them back in the same order, so the array indexes tie the two
 * together. Most fields are optional; id and userStatus are required alongside __typename.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_CompanyUserStatus
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * A company, with the signed-in user's place in it (userStatus: none, member or admin).
 */
data class Company(
  val __typename: String = "Core_Company",
  val id: String,
  val name: String?,
  val description: String?,
  val websiteUrl: String?,
  val industry: String?,
  val logoUrl: String?,
  val size: String?,
  val tags: List<String?>?,
  val userStatus: Core_CompanyUserStatus
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@Company.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Company.id)
    writer.writeString(RESPONSE_FIELDS[2], this@Company.name)
    writer.writeString(RESPONSE_FIELDS[3], this@Company.description)
    writer.writeString(RESPONSE_FIELDS[4], this@Company.websiteUrl)
    writer.writeString(RESPONSE_FIELDS[5], this@Company.industry)
    writer.writeString(RESPONSE_FIELDS[6], this@Company.logoUrl)
    writer.writeString(RESPONSE_FIELDS[7], this@Company.size)
    // A null tags list writes null, and null entries inside the list are written as null items.
    writer.writeList(RESPONSE_FIELDS[8], this@Company.tags) { value, listItemWriter ->
      value?.forEach { listItemWriter.writeString(it) }
    }
    // userStatus is non-null, so its rawValue is always written.
    writer.writeString(RESPONSE_FIELDS[9], this@Company.userStatus.rawValue)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("websiteUrl", "websiteUrl", null, true, null),
        ResponseField.forString("industry", "industry", null, true, null),
        ResponseField.forString("logoUrl", "logoUrl", null, true, null),
        ResponseField.forString("size", "size", null, true, null),
        ResponseField.forList("tags", "tags", null, true, null),
        ResponseField.forEnum("userStatus", "userStatus", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment Company on Core_Company {
        |  __typename
        |  id
        |  name
        |  description
        |  websiteUrl
        |  industry
        |  logoUrl
        |  size
        |  tags
        |  userStatus
        |}
        """.trimMargin()

    /**
     * tags keeps both a null list and null entries, since its readList has no !!. userStatus uses
     * let rather than ?.let, so even a null raw string goes through the search. When no constant's
     * rawValue matches, the result is UNKNOWN__, and an unrecognised string does the same.
     * userStatus is therefore never null after reading.
     */
    operator fun invoke(reader: ResponseReader): Company = reader.run {
      Company(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        name = readString(RESPONSE_FIELDS[2]),
        description = readString(RESPONSE_FIELDS[3]),
        websiteUrl = readString(RESPONSE_FIELDS[4]),
        industry = readString(RESPONSE_FIELDS[5]),
        logoUrl = readString(RESPONSE_FIELDS[6]),
        size = readString(RESPONSE_FIELDS[7]),
        tags = readList<String>(RESPONSE_FIELDS[8]) { reader -> reader.readString() },
        userStatus = readString(RESPONSE_FIELDS[9]).let { raw -> Core_CompanyUserStatus.values().firstOrNull { it.rawValue == raw } ?: Core_CompanyUserStatus.UNKNOWN__ }
      )
    }
  }
}
