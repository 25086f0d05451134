/*
 * Maps a GraphQL ExternalUser, selected by the fragment of the same name, to a data class holding
 * its id and six optional profile strings, and back. invoke reads every entry of RESPONSE_FIELDS
 * from a ResponseReader into the constructor, and marshaller writes the properties through the
 * same eight indexes.
 */
package com.dravono.apps.android.chatapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.chatapi.type.CustomType

/**
 * Only __typename and id are required; firstName, lastName, jobTitle, organization, pictureUrl and
 * displayName may each be null.
 */
data class ExternalUser(
  val __typename: String = "ExternalUser",
  val id: String,
  val firstName: String?,
  val lastName: String?,
  val jobTitle: String?,
  val organization: String?,
  val pictureUrl: String?,
  val displayName: String?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ExternalUser.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@ExternalUser.id)
    writer.writeString(RESPONSE_FIELDS[2], this@ExternalUser.firstName)
    writer.writeString(RESPONSE_FIELDS[3], this@ExternalUser.lastName)
    writer.writeString(RESPONSE_FIELDS[4], this@ExternalUser.jobTitle)
    writer.writeString(RESPONSE_FIELDS[5], this@ExternalUser.organization)
    writer.writeString(RESPONSE_FIELDS[6], this@ExternalUser.pictureUrl)
    writer.writeString(RESPONSE_FIELDS[7], this@ExternalUser.displayName)
  }

  companion object {
    /**
     * Index order here is the contract between marshaller and invoke: index 2 is firstName and
     * index 7 is displayName on both paths, so inserting an entry means renumbering every later
     * index in both methods.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("jobTitle", "jobTitle", null, true, null),
        ResponseField.forString("organization", "organization", null, true, null),
        ResponseField.forString("pictureUrl", "pictureUrl", null, true, null),
        ResponseField.forString("displayName", "displayName", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ExternalUser on ExternalUser {
        |  __typename
        |  id
        |  firstName
        |  lastName
        |  jobTitle
        |  organization
        |  pictureUrl
        |  displayName
        |}
        """.trimMargin()

    /**
     * For a response giving only __typename, id and lastName, every other string property comes
     * back null; only a missing __typename or id throws, through !!.
     */
    operator fun invoke(reader: ResponseReader): ExternalUser = reader.run {
      ExternalUser(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        firstName = readString(RESPONSE_FIELDS[2]),
        lastName = readString(RESPONSE_FIELDS[3]),
        jobTitle = readString(RESPONSE_FIELDS[4]),
        organization = readString(RESPONSE_FIELDS[5]),
        pictureUrl = readString(RESPONSE_FIELDS[6]),
        displayName = readString(RESPONSE_FIELDS[7])
      )
    }
  }
}
