package com.dravono.apps.android.coreapi.fragment

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

class MeetingFeatureAvailableMapper : m_2<PublicUserInfo.MeetingFeatureAvailable> {
  /**
   * Delegates to the companion reader so mapping logic lives in one place.
   */
  override fun map(responseReader: o_2): PublicUserInfo.MeetingFeatureAvailable = PublicUserInfo.MeetingFeatureAvailable.invoke(responseReader)
}
