/*
 * Decodes and re-encodes the Core_PublicPersonInterface fragment. invoke reads the scalar fields
 * and then the optional userInfo object, whose wrapper reads the shared UserInfo fragment from the
 * same reader. marshaller writes everything back in RESPONSE_FIELDS order. The schema field
 * photoUrl is requested twice with different size arguments, and the results land in photoUrl and
 * photoThumbnail.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class BasicPersonInfo(
  val __typename: String = "Core_PublicPersonInterface",
  val firstName: String?,
  val lastName: String?,
  val jobTitle: String?,
  val organization: String?,
  val photoUrl: String?,
  val photoThumbnail: String?,
  val userStatus: String?,
  val userInfo: UserInfo?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@BasicPersonInfo.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@BasicPersonInfo.firstName)
    writer.writeString(RESPONSE_FIELDS[2], this@BasicPersonInfo.lastName)
    writer.writeString(RESPONSE_FIELDS[3], this@BasicPersonInfo.jobTitle)
    writer.writeString(RESPONSE_FIELDS[4], this@BasicPersonInfo.organization)
    // Indexes 5 and 6 are both the photoUrl field on the server; only their response names keep
    // the two sizes apart.
    writer.writeString(RESPONSE_FIELDS[5], this@BasicPersonInfo.photoUrl)
    writer.writeString(RESPONSE_FIELDS[6], this@BasicPersonInfo.photoThumbnail)
    writer.writeString(RESPONSE_FIELDS[7], this@BasicPersonInfo.userStatus)
    // A null userInfo writes null instead of an object.
    writer.writeObject(RESPONSE_FIELDS[8], this@BasicPersonInfo.userInfo?.marshaller())
  }

  data class UserInfo(
    val __typename: String = "Core_UserInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UserInfo.__typename)
      // The fragment's fields are written flat into this object, after __typename.
      this@UserInfo.fragments.marshaller().marshal(writer)
    }

    /**
     * The field type is fully qualified because the enclosing nested UserInfo class shadows the
     * top-level UserInfo fragment here.
     */
    data class Fragments(
      val userInfo: com.dravono.apps.android.coreapi.fragment.UserInfo
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.userInfo.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! throws if the UserInfo fragment yields null, so a UserInfo wrapper always carries
         * it.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          Fragments(
            userInfo = readFragment<com.dravono.apps.android.coreapi.fragment.UserInfo>(RESPONSE_FIELDS[0]) { reader -> com.dravono.apps.android.coreapi.fragment.UserInfo.invoke(reader) }!!
          )
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): UserInfo = reader.run {
        UserInfo(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )
      }
    }
  }

  companion object {
    /**
     * Arguments travel with each field: photoUrl is requested with size ORIGINAL, and the alias
     * photoThumbnail requests the same field with size SMALL, as in FRAGMENT_DEFINITION.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("jobTitle", "jobTitle", null, true, null),
        ResponseField.forString("organization", "organization", null, true, null),
        ResponseField.forString("photoUrl", "photoUrl", mapOf("size" to "ORIGINAL"), true, null),
        ResponseField.forString("photoThumbnail", "photoUrl", mapOf("size" to "SMALL"), true, null),
        ResponseField.forString("userStatus", "userStatus", null, true, null),
        ResponseField.forObject("userInfo", "userInfo", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment BasicPersonInfo on Core_PublicPersonInterface {
        |  __typename
        |  firstName
        |  lastName
        |  jobTitle
        |  organization
        |  photoUrl(size: ORIGINAL)
        |  photoThumbnail: photoUrl(size: SMALL)
        |  userStatus
        |  userInfo {
        |    __typename
        |    ...UserInfo
        |  }
        |}
        """.trimMargin()

    /**
     * Only __typename is required. Every other field may come back null, including userInfo, which
     * UserInfo.invoke parses when it is present.
     */
    operator fun invoke(reader: ResponseReader): BasicPersonInfo = reader.run {
      BasicPersonInfo(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        firstName = readString(RESPONSE_FIELDS[1]),
        lastName = readString(RESPONSE_FIELDS[2]),
        jobTitle = readString(RESPONSE_FIELDS[3]),
        organization = readString(RESPONSE_FIELDS[4]),
        photoUrl = readString(RESPONSE_FIELDS[5]),
        photoThumbnail = readString(RESPONSE_FIELDS[6]),
        userStatus = readString(RESPONSE_FIELDS[7]),
        userInfo = readObject<UserInfo>(RESPONSE_FIELDS[8]) { reader -> UserInfo.invoke(reader) }
      )
    }
  }
}
