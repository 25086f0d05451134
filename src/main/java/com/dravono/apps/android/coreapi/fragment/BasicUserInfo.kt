package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.dravono.apps.android.coreapi.type.CustomType

data class BasicUserInfo(
  val __typename: String = "Core_PublicUserInterface",
  val id: String,
  val fragments: Fragments
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@BasicUserInfo.__typename)
    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@BasicUserInfo.id)
    this@BasicUserInfo.fragments.marshaller().marshal(writer)
  }

  data class Fragments(
    val basicPersonInfo: BasicPersonInfo
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeFragment(this@Fragments.basicPersonInfo.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
      )

      operator fun invoke(reader: ResponseReader): Fragments = reader.run {
        val basicPersonInfo = readFragment<BasicPersonInfo>(RESPONSE_FIELDS[0]) { reader ->
          BasicPersonInfo.invoke(reader)
        }!!
        Fragments(
          basicPersonInfo = basicPersonInfo
        )
      }

      fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { invoke(it) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "_id", null, false, CustomType.ID, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment BasicUserInfo on Core_PublicUserInterface {
        |  __typename
        |  id: _id
        |  ...BasicPersonInfo
        |}
        """.trimMargin()

    operator fun invoke(reader: ResponseReader): BasicUserInfo = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
      val fragments = Fragments.invoke(reader)
      BasicUserInfo(
        __typename = __typename,
        id = id,
        fragments = fragments
      )
    }

    fun Mapper(): ResponseFieldMapper<BasicUserInfo> = ResponseFieldMapper.invoke { invoke(it) }
  }
}
