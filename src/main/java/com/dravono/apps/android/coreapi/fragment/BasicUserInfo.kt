/*
 * Decodes and re-encodes the Core_PublicUserInterface fragment, which adds an id to the
 * BasicPersonInfo fragment. invoke reads __typename and id, then Fragments.invoke reads
 * BasicPersonInfo from the same reader. marshaller writes the two fields and then the fragment's
 * fields into one flat object.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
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
    // id is written under the key id even though the schema field is _id.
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

      /**
       * The !! throws when the BasicPersonInfo fragment is null, so every BasicUserInfo holds one.
       */
      operator fun invoke(reader: ResponseReader): Fragments = reader.run {
        Fragments(
          basicPersonInfo = readFragment<BasicPersonInfo>(RESPONSE_FIELDS[0]) { reader -> BasicPersonInfo.invoke(reader) }!!
        )
      }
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

    /**
     * id must be present: a null id or __typename throws through !!.
     */
    operator fun invoke(reader: ResponseReader): BasicUserInfo = reader.run {
      BasicUserInfo(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        id = readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
        fragments = Fragments.invoke(reader)
      )
    }
  }
}
