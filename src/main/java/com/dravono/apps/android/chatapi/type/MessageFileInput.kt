package com.dravono.apps.android.chatapi.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * A file attached to a new message, by the id its upload was given.
 */
data class MessageFileInput(
  val uploadId: String
) : InputType {
  /**
   * Only the upload id is sent, so the file must already have an upload under that id.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("uploadId", this@MessageFileInput.uploadId)
  }
}
