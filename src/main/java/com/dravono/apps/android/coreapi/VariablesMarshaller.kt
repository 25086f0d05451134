/*
 * Writes the three limit variables from the wrapped GeneralInfoQueryVariables into an Apollo input
 * writer, each as an Int under its own name.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

import java.io.IOException

class VariablesMarshaller(
    private val variables: GeneralInfoQueryVariables
) : InputFieldMarshaller {
  @Throws(IOException::class)
  override
      fun marshal(writer: InputFieldWriter) {
      // These names must match the keys in valueMap.
      writer.writeInt("upcomingLimit", variables.query.upcomingLimit)
      writer.writeInt("pastLimit", variables.query.pastLimit)
      writer.writeInt("suggestedLimit", variables.query.suggestedLimit)
  }
}
