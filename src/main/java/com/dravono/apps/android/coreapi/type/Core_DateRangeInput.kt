package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Date range of the program queries: the plannings that begin from startsAt and before endsAt
 * (ISO-8601); a bound left out is open.
 */
class Core_DateRangeInput(
  val startsAt: Input<String> = Input.absent(),
  val endsAt: Input<String> = Input.absent()
) : InputType {
  /**
   * A bound left absent is omitted, leaving that side open. A plain class, so equality is by
   * identity.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (startsAt.defined) writer.writeString("startsAt", startsAt.value)
    if (endsAt.defined) writer.writeString("endsAt", endsAt.value)
  }
}
