package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper as m_2
import com.apollographql.apollo.api.internal.ResponseReader as o_2

class MeetingFeatureAvailableMapper : m_2<PublicUserInfo.MeetingFeatureAvailable> {
  /**
   * Delegates to the companion reader so mapping logic lives in one place.
   */
  override fun map(responseReader: o_2): PublicUserInfo.MeetingFeatureAvailable = PublicUserInfo.MeetingFeatureAvailable.invoke(responseReader)
}
