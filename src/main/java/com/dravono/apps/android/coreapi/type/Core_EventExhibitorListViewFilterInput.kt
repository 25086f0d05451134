/*
 * Serializes the exhibitor-view filter as an object whose only key, mustEventFiltersIn, is written
 * only when that Input is defined.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Filters of an exhibitor view: every listed event filter must match.
 */
data class Core_EventExhibitorListViewFilterInput(
  val mustEventFiltersIn: Input<List<Core_EventFilterInInput>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_EventExhibitorListViewFilterInput.mustEventFiltersIn.defined) {
      // Each Core_EventFilterInInput element is nested through its own marshaller, so an element
      // with values ["a", "b"] becomes an object holding that list. A defined null list yields a
      // null ListWriter.
      writer.writeList("mustEventFiltersIn", this@Core_EventExhibitorListViewFilterInput.mustEventFiltersIn.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
  }
}
