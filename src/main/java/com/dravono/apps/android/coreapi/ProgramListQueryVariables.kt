/*
 * Supplies a ProgramListQuery's variables in two forms: valueMap gives the raw values by name, and
 * marshaller writes them out as JSON input. Both read the query's properties each time they are
 * called. Both keep the same rule: viewId is always present, and search, cursor, filters and range
 * appear only when their Input is defined, including when it is defined with a null value.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.dravono.apps.android.coreapi.type.CustomType

/**
 * The variables of a ProgramListQuery: viewId always, the other inputs only when defined.
 */
class ProgramListQueryVariables(
    val query: ProgramListQuery
) : Operation.Variables() {
  override fun valueMap(): Map<String, Any?> {
    val map: MutableMap<String, Any?> = mutableMapOf()
    map.put("viewId", query.viewId)
    if (query.search.defined) {
      map.put("search", query.search.value)
    }
    if (query.cursor.defined) {
      map.put("cursor", query.cursor.value)
    }
    if (query.filters.defined) {
      map.put("filters", query.filters.value)
    }
    if (query.range.defined) {
      map.put("range", query.range.value)
    }
    return map
  }

  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("viewId", CustomType.ID, query.viewId)
    if (query.search.defined) {
      writer.writeString("search", query.search.value)
    }
    if (query.cursor.defined) {
      // cursor and range are input objects that write themselves through their own marshaller; a
      // defined null passes a null marshaller.
      writer.writeObject("cursor", query.cursor.value?.marshaller())
    }
    if (query.filters.defined) {
      writer.writeList("filters", query.filters.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    if (query.range.defined) {
      writer.writeObject("range", query.range.value?.marshaller())
    }
  }
}
