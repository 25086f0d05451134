/*
 * Wraps PublicUserInfo.TeamMembers's companion invoke as a ResponseFieldMapper, building one
 * TeamMembers value from each reader given to map.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TeamMembersMapper : ResponseFieldMapper<PublicUserInfo.TeamMembers> {
  override fun map(responseReader: ResponseReader): PublicUserInfo.TeamMembers = PublicUserInfo.TeamMembers.invoke(responseReader)
}
