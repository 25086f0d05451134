/*
 * Holds a fragment that selects only __typename, so it carries no data beyond the type name that
 * invoke reads and marshaller writes back.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class PeopleListEventView(
  val __typename: String = "Core_EventPeopleListView"
) {
  fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PeopleListEventView.__typename)
    }
  }

  companion object {
    /**
     * The single entry sits at index 0, which both marshaller and invoke use.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField
        .forString("__typename", "__typename", null, false, null))

    fun Mapper(): ResponseFieldMapper<PeopleListEventView> = ResponseFieldMapper.invoke { reader ->
      PeopleListEventView.invoke(reader)
    }

    operator fun invoke(reader: ResponseReader): PeopleListEventView {
      // The !! throws if the response has no type name, since the field is marked non-optional.
      return PeopleListEventView(__typename = reader.readString(RESPONSE_FIELDS[0])!!)
    }

    val FRAGMENT_DEFINITION: String = "fragment PeopleListEventView on Core_EventPeopleListView {\n" +
            "  __typename\n" +
            "}"
  }
}
