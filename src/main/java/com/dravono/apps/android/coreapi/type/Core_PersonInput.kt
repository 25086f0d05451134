/*
 * Serializes a contact's details with every field optional. Only defined Inputs produce keys, and
 * a defined Input holding null writes null rather than omitting the key. Phones are nested objects
 * built by each Core_PhoneNumberInput's marshaller.
 */
package com.dravono.apps.android.coreapi.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * A contact's details as the user enters them.
 */
data class Core_PersonInput(
  val company: Input<String> = Input.absent(),
  val firstName: Input<String> = Input.absent(),
  val lastName: Input<String> = Input.absent(),
  val email: Input<String> = Input.absent(),
  val position: Input<String> = Input.absent(),
  val phones: Input<List<Core_PhoneNumberInput?>> = Input.absent(),
  val website: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@Core_PersonInput.company.defined) writer.writeString("company", this@Core_PersonInput.company.value)
    if (this@Core_PersonInput.firstName.defined) writer.writeString("firstName", this@Core_PersonInput.firstName.value)
    if (this@Core_PersonInput.lastName.defined) writer.writeString("lastName", this@Core_PersonInput.lastName.value)
    if (this@Core_PersonInput.email.defined) writer.writeString("email", this@Core_PersonInput.email.value)
    if (this@Core_PersonInput.position.defined) writer.writeString("position", this@Core_PersonInput.position.value)
    if (this@Core_PersonInput.phones.defined) {
      // The list itself may be null, giving a null ListWriter, and it may also hold null elements.
      // For [p, null], where p is a Core_PhoneNumberInput, the second entry gets a null marshaller
      // through the safe call instead of failing.
      writer.writeList("phones", this@Core_PersonInput.phones.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
      })
    }
    // Here the key is "website", unlike the company inputs, which send their website property as
    // "websiteUrl".
    if (this@Core_PersonInput.website.defined) writer.writeString("website", this@Core_PersonInput.website.value)
  }
}
