package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The user's own profile.
 */
data class SelfUser(
  val __typename: String = "Core_SelfUser",
  val phoneNumbers: List<PhoneNumber>?,
  val email: String?,
  val websiteUrl: String?,
  val addresses: List<Address>?,
  val fragments: Fragments
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@SelfUser.__typename)
    writer.writeList(RESPONSE_FIELDS[1], this@SelfUser.phoneNumbers) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
    writer.writeString(RESPONSE_FIELDS[2], this@SelfUser.email)
    writer.writeString(RESPONSE_FIELDS[3], this@SelfUser.websiteUrl)
    writer.writeList(RESPONSE_FIELDS[4], this@SelfUser.addresses) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
    this@SelfUser.fragments.marshaller().marshal(writer)
  }

  data class Fragments(
    val publicUser: PublicUser
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeFragment(this@Fragments.publicUser.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
      )

      operator fun invoke(reader: ResponseReader): Fragments = reader.run {
        val publicUser = readFragment<PublicUser>(RESPONSE_FIELDS[0]) { reader ->
          PublicUser.invoke(reader)
        }!!
        Fragments(
          publicUser = publicUser
        )
      }

      fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class PhoneNumber(
    val __typename: String = "Core_PhoneNumber",
    val type: String?,
    val formattedNumber: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PhoneNumber.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PhoneNumber.type)
      writer.writeString(RESPONSE_FIELDS[2], this@PhoneNumber.formattedNumber)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("type", "type", null, true, null),
          ResponseField.forString("formattedNumber", "formattedNumber", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): PhoneNumber = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])
        val formattedNumber = readString(RESPONSE_FIELDS[2])
        PhoneNumber(
          __typename = __typename,
          type = type,
          formattedNumber = formattedNumber
        )
      }

      fun Mapper(): ResponseFieldMapper<PhoneNumber> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  data class Address(
    val __typename: String = "Core_Address",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Address.__typename)
      this@Address.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val address: com.dravono.apps.android.coreapi.fragment.Address
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.address.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val address = readFragment<com.dravono.apps.android.coreapi.fragment.Address>(RESPONSE_FIELDS[0]) { reader ->
            com.dravono.apps.android.coreapi.fragment.Address.invoke(reader)
          }!!
          Fragments(
            address = address
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Address = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Address(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Address> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("phoneNumbers", "phoneNumbers", null, true, null),
        ResponseField.forString("email", "email", null, true, null),
        ResponseField.forString("websiteUrl", "websiteUrl", null, true, null),
        ResponseField.forList("addresses", "addresses", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment SelfUser on Core_SelfUser {
        |  __typename
        |  phoneNumbers {
        |    __typename
        |    type
        |    formattedNumber
        |  }
        |  email
        |  websiteUrl
        |  addresses {
        |    __typename
        |    ...Address
        |  }
        |  ...PublicUser
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): SelfUser = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val phoneNumbers = readList<PhoneNumber>(RESPONSE_FIELDS[1]) { reader ->
        reader.readObject<PhoneNumber> { reader ->
          PhoneNumber.invoke(reader)
        }
      }?.map { it!! }
      val email = readString(RESPONSE_FIELDS[2])
      val websiteUrl = readString(RESPONSE_FIELDS[3])
      val addresses = readList<Address>(RESPONSE_FIELDS[4]) { reader ->
        reader.readObject<Address> { reader ->
          Address.invoke(reader)
        }
      }?.map { it!! }
      val fragments = Fragments.invoke(reader)
      SelfUser(
        __typename = __typename,
        phoneNumbers = phoneNumbers,
        email = email,
        websiteUrl = websiteUrl,
        addresses = addresses,
        fragments = fragments
      )
    }

    fun Mapper(): ResponseFieldMapper<SelfUser> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
