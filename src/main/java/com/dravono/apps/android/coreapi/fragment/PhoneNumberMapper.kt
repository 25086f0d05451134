package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper as m_2
import com.apollographql.apollo.api.internal.ResponseReader as o_2

class PhoneNumberMapper : m_2<PublicUserInfo.PhoneNumber> {
  /**
   * Delegates to PhoneNumber's companion reader.
   */
  override fun map(responseReader: o_2): PublicUserInfo.PhoneNumber = PublicUserInfo.PhoneNumber.invoke(responseReader)
}
