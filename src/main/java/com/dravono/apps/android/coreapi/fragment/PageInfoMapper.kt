package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper as m_2
import com.apollographql.apollo.api.internal.ResponseReader as o_2

class PageInfoMapper : m_2<PublicUserInfo.PageInfo> {
  /**
   * Delegates to PageInfo's companion reader.
   */
  override fun map(responseReader: o_2): PublicUserInfo.PageInfo = PublicUserInfo.PageInfo.invoke(responseReader)
}
