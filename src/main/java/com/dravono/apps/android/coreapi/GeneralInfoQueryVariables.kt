package com.dravono.apps.android.coreapi

import g.a.a.i.l_2
import g.a.a.i.u.f_2

class GeneralInfoQueryVariables(
    val query: GeneralInfoQuery
) : l_2.b() {
  override
      fun marshaller(): f_2 = VariablesMarshaller(this)

  /**
   * Returns a new mutable map on each call, keyed identically to VariablesMarshaller.
   */
  override fun valueMap(): Map<String, Any?> {
      val map: MutableMap<String, Any?> = mutableMapOf()
      map.put("upcomingLimit", query.upcomingLimit)
      map.put("pastLimit", query.pastLimit)
      map.put("suggestedLimit", query.suggestedLimit)
      return map
  }
}
