/*
 * Exposes the query's three limits as Apollo operation variables, both as a name-to-value map and
 * through a VariablesMarshaller for writing.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class GeneralInfoQueryVariables(
    val query: GeneralInfoQuery
) : Operation.Variables() {
  override
      fun marshaller(): InputFieldMarshaller = VariablesMarshaller(this)

  /**
   * Keys must match the names VariablesMarshaller writes, so both paths send the same variables.
   */
  override fun valueMap(): Map<String, Any?> {
      val map: MutableMap<String, Any?> = mutableMapOf()
      map.put("upcomingLimit", query.upcomingLimit)
      map.put("pastLimit", query.pastLimit)
      map.put("suggestedLimit", query.suggestedLimit)
      return map
  }
}
