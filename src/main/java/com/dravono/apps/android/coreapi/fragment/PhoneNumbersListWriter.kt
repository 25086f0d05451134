/*
 * Writes each phone number as an object list item through its own marshaller; a null list writes
 * nothing, and elements cannot be null here.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

object PhoneNumbersListWriter : Function2<List<PublicUserInfo.PhoneNumber>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(phoneNumbers: List<PublicUserInfo.PhoneNumber>?, listItemWriter: ResponseWriter.ListItemWriter) {
    phoneNumbers?.forEach { phoneNumber ->
      listItemWriter.writeObject(phoneNumber.marshaller())
    }
  }
}
