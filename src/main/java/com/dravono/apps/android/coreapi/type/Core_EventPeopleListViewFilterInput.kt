/*
 * Serializes the people-view filter: a list of nested event-filter objects and a boolean, each
 * written only when its Input is defined.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Filters of a people view: every listed event filter must match; onlyConnections keeps the
 * user's connections only.
 */
data class Core_EventPeopleListViewFilterInput(
  val mustEventFiltersIn: Input<List<Core_EventFilterInInput>> = Input.absent(),
  val onlyConnections: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_EventPeopleListViewFilterInput.mustEventFiltersIn.defined) {
      // Each element is written as a nested object by Core_EventFilterInInput's marshaller. A
      // defined but null list passes a null ListWriter.
      writer.writeList("mustEventFiltersIn", this@Core_EventPeopleListViewFilterInput.mustEventFiltersIn.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    // A defined false is still written, so leaving onlyConnections absent and setting it to false
    // send different objects.
    if (this@Core_EventPeopleListViewFilterInput.onlyConnections.defined) {
      writer.writeBoolean("onlyConnections", this@Core_EventPeopleListViewFilterInput.onlyConnections.value)
    }
  }
}
