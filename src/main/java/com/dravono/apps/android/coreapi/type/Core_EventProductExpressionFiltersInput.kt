/*
 * Serializes a group of product filter expressions: an optional operation plus a required
 * expressions list, with each element nested through its own marshaller.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The expressions are combined with operation.
 */
data class Core_EventProductExpressionFiltersInput(
  val operation: Input<Core_FilterOperation> = Input.absent(),
  val expressions: List<Core_EventProductExpressionFilterInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_EventProductExpressionFiltersInput.operation.defined) {
      // The enum's rawValue is sent as a string, so ALL_MUST_MATCH becomes "ALL_MUST_MATCH". A
      // defined null operation writes null.
      writer.writeString("operation", this@Core_EventProductExpressionFiltersInput.operation.value?.rawValue)
    }
    // This key is written every time, so an empty list still sends an empty expressions array.
    writer.writeList("expressions") { listItemWriter ->
      this@Core_EventProductExpressionFiltersInput.expressions.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
  }
}
