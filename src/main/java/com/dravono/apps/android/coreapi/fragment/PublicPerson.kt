package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PublicPerson(
  val __typename: String = "Core_PublicPersonInterface",
  val firstName: String?,
  val lastName: String?,
  val jobTitle: String?,
  val organization: String?,
  val biography: String?,
  val photoUrl: String?,
  val photoThumbnail: String?,
  val userInfo: UserInfo?,
  val company: Company?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@PublicPerson.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@PublicPerson.firstName)
    writer.writeString(RESPONSE_FIELDS[2], this@PublicPerson.lastName)
    writer.writeString(RESPONSE_FIELDS[3], this@PublicPerson.jobTitle)
    writer.writeString(RESPONSE_FIELDS[4], this@PublicPerson.organization)
    writer.writeString(RESPONSE_FIELDS[5], this@PublicPerson.biography)
    writer.writeString(RESPONSE_FIELDS[6], this@PublicPerson.photoUrl)
    writer.writeString(RESPONSE_FIELDS[7], this@PublicPerson.photoThumbnail)
    writer.writeObject(RESPONSE_FIELDS[8], this@PublicPerson.userInfo?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[9], this@PublicPerson.company?.marshaller())
  }

  data class UserInfo(
    val __typename: String = "Core_UserInfo",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UserInfo.__typename)
      this@UserInfo.fragments.marshaller().marshal(writer)
    }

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

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val userInfo = readFragment<com.dravono.apps.android.coreapi.fragment.UserInfo>(RESPONSE_FIELDS[0]) { reader ->
            com.dravono.apps.android.coreapi.fragment.UserInfo.invoke(reader)
          }!!
          Fragments(
            userInfo = userInfo
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): UserInfo = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        UserInfo(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<UserInfo> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Company(
    val __typename: String = "Core_Company",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Company.__typename)
      this@Company.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val company: com.dravono.apps.android.coreapi.fragment.Company
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.company.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val company = readFragment<com.dravono.apps.android.coreapi.fragment.Company>(RESPONSE_FIELDS[0]) { reader ->
            com.dravono.apps.android.coreapi.fragment.Company.invoke(reader)
          }!!
          Fragments(
            company = company
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Company = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Company(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Company> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("firstName", "firstName", null, true, null),
        ResponseField.forString("lastName", "lastName", null, true, null),
        ResponseField.forString("jobTitle", "jobTitle", null, true, null),
        ResponseField.forString("organization", "organization", null, true, null),
        ResponseField.forString("biography", "biography", null, true, null),
        ResponseField.forString("photoUrl", "photoUrl", mapOf("size" to "ORIGINAL"), true, null),
        ResponseField.forString("photoThumbnail", "photoUrl", mapOf("size" to "SMALL"), true, null),
        ResponseField.forObject("userInfo", "userInfo", null, true, null),
        ResponseField.forObject("company", "company", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment PublicPerson on Core_PublicPersonInterface {
        |  __typename
        |  firstName
        |  lastName
        |  jobTitle
        |  organization
        |  biography
        |  photoUrl(size: ORIGINAL)
        |  photoThumbnail: photoUrl(size: SMALL)
        |  userInfo {
        |    __typename
        |    ...UserInfo
        |  }
        |  company {
        |    __typename
        |    ...Company
        |  }
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): PublicPerson = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val firstName = readString(RESPONSE_FIELDS[1])
      val lastName = readString(RESPONSE_FIELDS[2])
      val jobTitle = readString(RESPONSE_FIELDS[3])
      val organization = readString(RESPONSE_FIELDS[4])
      val biography = readString(RESPONSE_FIELDS[5])
      val photoUrl = readString(RESPONSE_FIELDS[6])
      val photoThumbnail = readString(RESPONSE_FIELDS[7])
      val userInfo = readObject<UserInfo>(RESPONSE_FIELDS[8]) { reader ->
        UserInfo.invoke(reader)
      }
      val company = readObject<Company>(RESPONSE_FIELDS[9]) { reader ->
        Company.invoke(reader)
      }
      PublicPerson(
        __typename = __typename,
        firstName = firstName,
        lastName = lastName,
        jobTitle = jobTitle,
        organization = organization,
        biography = biography,
        photoUrl = photoUrl,
        photoThumbnail = photoThumbnail,
        userInfo = userInfo,
        company = company
      )
    }

    fun Mapper(): ResponseFieldMapper<PublicPerson> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
