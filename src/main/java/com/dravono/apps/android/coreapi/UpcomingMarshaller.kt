package com.dravono.apps.android.coreapi

import g.a.a.i.u.p_2

internal object UpcomingMarshaller : Function2<List<GeneralInfoQuery.Node?>?, p_2.b, Unit> {
  override
      operator
      fun invoke(`value`: List<GeneralInfoQuery.Node?>?, listItemWriter: p_2.b): Unit {
      // Elements may be null; a null element is still written, as a null marshaller, so positions
      // stay aligned.
      if (value != null) for (item: GeneralInfoQuery.Node? in value) {
          listItemWriter.c(item?.marshaller())
      }
  }
}
