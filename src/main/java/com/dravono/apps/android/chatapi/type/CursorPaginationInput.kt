package com.dravono.apps.android.chatapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * A page of messages, newest first: at most limit of them, older than the message before names.
 */
data class CursorPaginationInput(
  val limit: Input<Int> = Input.absent(),
  val before: Input<String> = Input.absent()
) : InputType {
  /**
   * Each key is written only when its Input is defined; a defined null sends an explicit null
   * rather than leaving the key out.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@CursorPaginationInput.limit.defined) {
      writer.writeInt("limit", this@CursorPaginationInput.limit.value)
    }
    if (this@CursorPaginationInput.before.defined) {
      writer.writeString("before", this@CursorPaginationInput.before.value)
    }
  }
}
