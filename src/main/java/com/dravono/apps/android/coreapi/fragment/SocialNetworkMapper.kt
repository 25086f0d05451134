package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper as m_2
import com.apollographql.apollo.api.internal.ResponseReader as o_2

class SocialNetworkMapper : m_2<PublicUserInfo.SocialNetwork> {
  /**
   * Delegates to SocialNetwork's companion reader.
   */
  override fun map(responseReader: o_2): PublicUserInfo.SocialNetwork = PublicUserInfo.SocialNetwork.invoke(responseReader)
}
