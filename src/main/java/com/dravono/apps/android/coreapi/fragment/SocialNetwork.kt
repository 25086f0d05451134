package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.Core_SocialNetworkEnum

data class SocialNetwork(
  val __typename: String = "Core_SocialNetwork",
  val profile: String?,
  val type: Core_SocialNetworkEnum?
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@SocialNetwork.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@SocialNetwork.profile)
    writer.writeString(RESPONSE_FIELDS[2], this@SocialNetwork.type?.rawValue)
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("profile", "profile", null, true, null),
        ResponseField.forEnum("type", "type", null, true, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment SocialNetwork on Core_SocialNetwork {
        |  __typename
        |  profile
        |  type
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): SocialNetwork = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val profile = readString(RESPONSE_FIELDS[1])
      val type = readString(RESPONSE_FIELDS[2])?.let {
        Core_SocialNetworkEnum.safeValueOf(it)
      }
      SocialNetwork(
        __typename = __typename,
        profile = profile,
        type = type
      )
    }

    fun Mapper(): ResponseFieldMapper<SocialNetwork> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
