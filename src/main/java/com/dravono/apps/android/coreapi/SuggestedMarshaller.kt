/*
 * Writes a list of Node2 values, one object per item, each through that item's own marshaller.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseWriter

internal object SuggestedMarshaller : Function2<List<GeneralInfoQuery.Node2>?, ResponseWriter.ListItemWriter, Unit> {
  override
      operator
      fun invoke(`value`: List<GeneralInfoQuery.Node2>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
      // A null list writes no items, and items are non-null here, unlike in UpcomingMarshaller.
      if (value != null) for (item: GeneralInfoQuery.Node2 in value) {
          listItemWriter.writeObject(item.marshaller())
      }
  }
}
