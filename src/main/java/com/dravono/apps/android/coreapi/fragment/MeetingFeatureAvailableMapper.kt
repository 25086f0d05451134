/*
 * Adapts PublicUserInfo.MeetingFeatureAvailable's companion invoke to the ResponseFieldMapper
 * interface, building one instance from each response reader passed to map.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MeetingFeatureAvailableMapper : ResponseFieldMapper<PublicUserInfo.MeetingFeatureAvailable> {
  override fun map(responseReader: ResponseReader): PublicUserInfo.MeetingFeatureAvailable = PublicUserInfo.MeetingFeatureAvailable.invoke(responseReader)
}
