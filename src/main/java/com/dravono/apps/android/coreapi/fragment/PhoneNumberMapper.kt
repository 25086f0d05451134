package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

class PhoneNumberMapper : m_2<PublicUserInfo.PhoneNumber> {
  /**
   * Delegates to PhoneNumber's companion reader.
   */
  override fun map(responseReader: o_2): PublicUserInfo.PhoneNumber = PublicUserInfo.PhoneNumber.invoke(responseReader)
}
