package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

class PageInfoMapper : m_2<PublicUserInfo.PageInfo> {
  /**
   * Delegates to PageInfo's companion reader.
   */
  override fun map(responseReader: o_2): PublicUserInfo.PageInfo = PublicUserInfo.PageInfo.invoke(responseReader)
}
