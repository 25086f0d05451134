/*
 * Serializes an id filter with both keys always present: operation as its enum's raw string and
 * ids as a list.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Matches ids with operation: some or all of them.
 */
data class Core_IdFilter(
  val operation: Core_FilterOperation,
  val ids: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("operation", this@Core_IdFilter.operation.rawValue)
    // Each id goes through writeCustom with CustomType.ID, and an empty ids list is still written.
    writer.writeList("ids") { listItemWriter ->
      this@Core_IdFilter.ids.forEach { value ->
        listItemWriter.writeCustom(CustomType.ID, value)
      }
    }
  }
}
