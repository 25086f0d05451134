/*
 * Decodes and re-encodes the Core_EventChatroomView fragment, which is a list of channel strings
 * under a __typename.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ChatroomEventView(
  val __typename: String = "Core_EventChatroomView",
  val channels: List<String>
) {
  fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ChatroomEventView.__typename)
    // Each channel string is written as one list item, in list order.
    writer.writeList(RESPONSE_FIELDS[1], this@ChatroomEventView.channels) { value, listItemWriter ->
      value?.forEach { value -> listItemWriter.writeString(value) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("channels", "channels", null, false, null)
    )

    val FRAGMENT_DEFINITION: String = """
        |fragment ChatroomEventView on Core_EventChatroomView {
        |  __typename
        |  channels
        |}
        """.trimMargin()

    /**
     * Both the list and every item are required. A null list fails the first !!, and a null entry
     * fails it!! inside map. An empty list is accepted and yields empty channels.
     */
    operator fun invoke(reader: ResponseReader): ChatroomEventView = reader.run {
      ChatroomEventView(
        __typename = readString(RESPONSE_FIELDS[0])!!,
        channels = readList<String>(RESPONSE_FIELDS[1]) { reader -> reader.readString() }!!.map { it!! }
      )
    }
  }
}
