/*
 * Wraps PublicUserInfo.PageInfo's companion invoke as a ResponseFieldMapper; unlike
 * PageInfo1Mapper, it builds the PageInfo type.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoMapper : ResponseFieldMapper<PublicUserInfo.PageInfo> {
  override fun map(responseReader: ResponseReader): PublicUserInfo.PageInfo = PublicUserInfo.PageInfo.invoke(responseReader)
}
