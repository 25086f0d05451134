package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.u.p_2

object PhoneNumbersListWriter : Function2<List<PublicUserInfo.PhoneNumber>?, p_2.b, Unit> {
  override fun invoke(phoneNumbers: List<PublicUserInfo.PhoneNumber>?, listItemWriter: p_2.b) {
    // A null list writes no items; each phone number goes in through its own marshaller.
    phoneNumbers?.forEach { phoneNumber ->
      listItemWriter.c(phoneNumber.marshaller())
    }
  }
}
