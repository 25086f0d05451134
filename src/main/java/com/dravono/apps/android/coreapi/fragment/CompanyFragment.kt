/*
 * Converts one Core_Company selection between a GraphQL response and a Kotlin value. The
 * companion's invoke builds an instance from a ResponseReader, and marshaller writes the same
 * fields back out. Both address each field through the shared RESPONSE_FIELDS array by index, so a
 * property's index must be the same on both sides and follow the field order in
 * FRAGMENT_DEFINITION.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * A company as the legacy profile (CompanyGraphQL) reads it.
 */
data class CompanyFragment(
  val __typename: String = "Core_Company",
  val name: String?,
  val description: String?,
  val logoUrl: String?,
  val industry: String?,
  val size: String?,
  val websiteUrl: String?,
  val skills: List<String>?
) {
  /**
   * Writes __typename, the six nullable strings and skills. A null skills list reaches writeList
   * as null, and the item lambda then writes nothing.
   */
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@CompanyFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@CompanyFragment.name)
    writer.writeString(RESPONSE_FIELDS[2], this@CompanyFragment.description)
    writer.writeString(RESPONSE_FIELDS[3], this@CompanyFragment.logoUrl)
    writer.writeString(RESPONSE_FIELDS[4], this@CompanyFragment.industry)
    writer.writeString(RESPONSE_FIELDS[5], this@CompanyFragment.size)
    writer.writeString(RESPONSE_FIELDS[6], this@CompanyFragment.websiteUrl)
    writer.writeList(RESPONSE_FIELDS[7], this@CompanyFragment.skills) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeString(value)
      }
    }
  }

  companion object {
    /**
     * Only __typename is declared non-optional (fourth argument false), so every other field may
     * arrive as null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("logoUrl", "logoUrl", null, true, null),
        ResponseField.forString("industry", "industry", null, true, null),
        ResponseField.forString("size", "size", null, true, null),
        ResponseField.forString("websiteUrl", "websiteUrl", null, true, null),
        ResponseField.forList("skills", "skills", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment CompanyFragment on Core_Company {
        |  __typename
        |  name
        |  description
        |  logoUrl
        |  industry
        |  size
        |  websiteUrl
        |  skills
        |}
        """.trimMargin()

    /**
     * A missing skills list gives null, but each element of a present list is forced with !!, so
     * ["a", null] throws on the second item. A missing __typename also throws
     * NullPointerException.
     */
    operator fun invoke(reader: ResponseReader): CompanyFragment = reader.run {
      CompanyFragment(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        name = readString(RESPONSE_FIELDS[1]),
        description = readString(RESPONSE_FIELDS[2]),
        logoUrl = readString(RESPONSE_FIELDS[3]),
        industry = readString(RESPONSE_FIELDS[4]),
        size = readString(RESPONSE_FIELDS[5]),
        websiteUrl = readString(RESPONSE_FIELDS[6]),
        skills = readList<String>(RESPONSE_FIELDS[7]) { reader -> reader.readString() }?.map { it!! }
      )
    }
  }
}
