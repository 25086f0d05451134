package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper as m_2
import com.apollographql.apollo.api.internal.ResponseReader as o_2

class PageInfo1Mapper : m_2<PublicUserInfo.PageInfo1> {
  /**
   * Delegates to PageInfo1's companion reader.
   */
  override fun map(responseReader: o_2): PublicUserInfo.PageInfo1 = PublicUserInfo.PageInfo1.invoke(responseReader)
}
