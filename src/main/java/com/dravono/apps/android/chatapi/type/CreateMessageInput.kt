/*
 * Serializes a new message's input object. channelId and both lists are always written, while type
 * and content are written only when their Input is defined.
 */
package com.dravono.apps.android.chatapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * A new message of a channel: its text (or question), the users it mentions and its attached
 * uploads; an absent Input leaves the field out.
 */
data class CreateMessageInput(
  val channelId: String,
  val attachments: List<MessageFileInput> = emptyList(),
  val mentions: List<MessageMentionInput> = emptyList(),
  val type: Input<MessageType> = Input.absent(),
  val content: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("channelId", this@CreateMessageInput.channelId)
    // Each attachment and each mention writes its own object. An empty list still goes out as an
    // empty list, not as a missing field.
    writer.writeList("attachments", InputFieldWriter.ListWriter { listItemWriter ->
      this@CreateMessageInput.attachments.forEach { listItemWriter.writeObject(it.marshaller()) }
    })
    writer.writeList("mentions", InputFieldWriter.ListWriter { listItemWriter ->
      this@CreateMessageInput.mentions.forEach { listItemWriter.writeObject(it.marshaller()) }
    })
    // A defined Input holding null writes an explicit null. type is sent as the enum's rawValue.
    if (this@CreateMessageInput.type.defined) {
      writer.writeString("type", this@CreateMessageInput.type.value?.rawValue)
    }
    if (this@CreateMessageInput.content.defined) {
      writer.writeString("content", this@CreateMessageInput.content.value)
    }
  }
}
