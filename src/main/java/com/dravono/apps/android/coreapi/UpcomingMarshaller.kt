/*
 * Writes a list of nullable upcoming nodes, one object entry per element.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseWriter

internal object UpcomingMarshaller : Function2<List<GeneralInfoQuery.Node?>?, ResponseWriter.ListItemWriter, Unit> {
  override
      operator
      fun invoke(`value`: List<GeneralInfoQuery.Node?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
      // A null element is passed on as a null marshaller rather than skipped, and a null list
      // writes no entries.
      if (value != null) for (item: GeneralInfoQuery.Node? in value) {
          listItemWriter.writeObject(item?.marshaller())
      }
  }
}
