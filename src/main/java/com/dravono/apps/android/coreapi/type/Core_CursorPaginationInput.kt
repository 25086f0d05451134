package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Cursor paging: the page starts after the given cursor, or ends before the other one.
 */
data class Core_CursorPaginationInput(
  val after: Input<String> = Input.absent(),
  val before: Input<String> = Input.absent()
) : InputType {
  /**
   * Each cursor is written only if defined. Both may be sent together, and neither gives an empty
   * object.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_CursorPaginationInput.after.defined) {
      writer.writeString("after", this@Core_CursorPaginationInput.after.value)
    }
    if (this@Core_CursorPaginationInput.before.defined) {
      writer.writeString("before", this@Core_CursorPaginationInput.before.value)
    }
  }
}
