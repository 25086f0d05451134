package com.dravono.apps.android.coreapi

import g.a.a.i.u.p_2

internal object SuggestedMarshaller : Function2<List<GeneralInfoQuery.Node2>?, p_2.b, Unit> {
  override
      operator
      fun invoke(`value`: List<GeneralInfoQuery.Node2>?, listItemWriter: p_2.b): Unit {
      // A null list writes no items; each element is non-null, so marshaller() is called directly.
      if (value != null) for (item: GeneralInfoQuery.Node2 in value) {
          listItemWriter.c(item.marshaller())
      }
  }
}
