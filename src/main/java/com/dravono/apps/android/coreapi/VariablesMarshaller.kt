package com.dravono.apps.android.coreapi

import g.a.a.i.u.f_2
import g.a.a.i.u.g_2

import java.io.IOException

class VariablesMarshaller(
    private val variables: GeneralInfoQueryVariables
) : f_2 {
  @Throws(IOException::class)
  override
      /**
       * Writes the three limits under the same keys that valueMap uses; the two must stay in step.
       */
      fun marshal(writer: g_2) {
      writer.a("upcomingLimit", variables.query.upcomingLimit)
      writer.a("pastLimit", variables.query.pastLimit)
      writer.a("suggestedLimit", variables.query.suggestedLimit)
  }
}
