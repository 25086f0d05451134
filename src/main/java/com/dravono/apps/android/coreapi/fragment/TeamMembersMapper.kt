package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper as m_2
import com.apollographql.apollo.api.internal.ResponseReader as o_2

class TeamMembersMapper : m_2<PublicUserInfo.TeamMembers> {
  /**
   * Delegates to TeamMembers's companion reader.
   */
  override fun map(responseReader: o_2): PublicUserInfo.TeamMembers = PublicUserInfo.TeamMembers.invoke(responseReader)
}
