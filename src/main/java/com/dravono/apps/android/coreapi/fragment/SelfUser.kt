/*
 * Maps the SelfUser GraphQL fragment on Core_SelfUser to and from Apollo responses. Its only own
 * field is __typename, and all profile data comes through the PublicUser fragment. The companion
 * invoke reads __typename and then hands the same reader to Fragments.invoke. The marshaller
 * mirrors that: it writes __typename and then delegates to the nested Fragments marshaller.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The user's own profile.
 */
data class SelfUser(
  val __typename: String = "Core_SelfUser",
  val fragments: Fragments
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@SelfUser.__typename)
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
        Fragments(
          publicUser = readFragment<PublicUser>(RESPONSE_FIELDS[0]) { reader -> PublicUser.invoke(reader) }!!
        )
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment SelfUser on Core_SelfUser {
        |  __typename
        |  ...PublicUser
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): SelfUser = reader.run {
      SelfUser(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }
}
