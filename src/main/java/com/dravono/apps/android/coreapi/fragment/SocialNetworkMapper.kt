/*
 * Wraps PublicUserInfo.SocialNetwork's companion invoke as a ResponseFieldMapper, building one
 * social network entry from each reader given to map.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SocialNetworkMapper : ResponseFieldMapper<PublicUserInfo.SocialNetwork> {
  override fun map(responseReader: ResponseReader): PublicUserInfo.SocialNetwork = PublicUserInfo.SocialNetwork.invoke(responseReader)
}
