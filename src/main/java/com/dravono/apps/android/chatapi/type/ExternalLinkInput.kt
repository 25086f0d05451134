package com.dravono.apps.android.chatapi.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Links a channel to an outside resource (an event, a view or a session) by its id.
 */
data class ExternalLinkInput(
  val id: String,
  val type: ExternalLinkType
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("id", this@ExternalLinkInput.id)
    // The enum is sent as its rawValue, so that string, not the constant's Kotlin name, must match
    // the server's value.
    writer.writeString("type", this@ExternalLinkInput.type.rawValue)
  }
}
