package com.dravono.apps.android.chatapi.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * A chat user mentioned in a new message, and where the mention stands in its text.
 */
data class MessageMentionInput(
  val userId: String,
  val start: Int,
  val end: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("userId", this@MessageMentionInput.userId)
    // start and end are sent as given; nothing here checks that start is not past end or that both
    // fall inside the content.
    writer.writeInt("start", this@MessageMentionInput.start)
    writer.writeInt("end", this@MessageMentionInput.end)
  }
}
