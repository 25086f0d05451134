/*
 * Serializes one filter's selected values as a required list, which is written even when it is
 * empty.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The selected values of one event filter.
 */
data class Core_EventFilterInInput(
  val values: List<String>
) : InputType {
  /**
   * Each string goes through writeCustom with CustomType.ID rather than writeString, in list
   * order.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeList("values") { listItemWriter ->
      this@Core_EventFilterInInput.values.forEach { value ->
        listItemWriter.writeCustom(CustomType.ID, value)
      }
    }
  }
}
