/*
 * Writes a `ScanCodeMutation`'s inputs as GraphQL variables, always sending `code` and sending the
 * two optional inputs only when set.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.dravono.apps.android.coreapi.type.CustomType
import java.io.IOException

class ScanCodeMutationVariablesMarshaller(private val mutation: ScanCodeMutation) :
    InputFieldMarshaller {
  @Throws(IOException::class)
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("code", mutation.code)
    // An absent `Input` is skipped, while a defined `Input` holding null is written as null.
    if (mutation.eventId.defined) {
      writer.writeCustom("eventId", CustomType.ID, mutation.eventId.value)
    }
    if (mutation.connectionData.defined) {
      writer.writeObject("connectionData", mutation.connectionData.value?.marshaller())
    }
  }
}
