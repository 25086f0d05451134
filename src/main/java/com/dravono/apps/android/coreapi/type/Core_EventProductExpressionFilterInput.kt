/*
 * Wraps one required Core_IdFilter and always writes it as the nested object eventFilterValueIds,
 * built by that filter's own marshaller.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Core_EventProductExpressionFilterInput(
  val eventFilterValueIds: Core_IdFilter
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeObject("eventFilterValueIds", this@Core_EventProductExpressionFilterInput.eventFilterValueIds.marshaller())
  }
}
