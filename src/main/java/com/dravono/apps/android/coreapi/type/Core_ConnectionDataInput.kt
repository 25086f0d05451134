package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Extra data sent with a scanned code. Nothing in the app sets its fields yet, so it is sent as an
 * empty object.
 */
class Core_ConnectionDataInput : InputType {
  /**
   * Writes no keys, so every instance serializes to an empty object.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { }
}
