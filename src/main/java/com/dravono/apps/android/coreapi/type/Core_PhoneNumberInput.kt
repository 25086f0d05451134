/*
 * Serializes a phone number. The type is required and always written as its enum's raw string, so
 * MOBILE becomes "MOBILE", while number is written only when its Input is defined.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * A phone number of a contact, with its kind.
 */
data class Core_PhoneNumberInput(
  val type: Core_PhoneNumberEnum,
  val number: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("type", this@Core_PhoneNumberInput.type.rawValue)
    if (this@Core_PhoneNumberInput.number.defined) {
      writer.writeString("number", this@Core_PhoneNumberInput.number.value)
    }
  }
}
