/*
 * Wraps PublicUserInfo.PageInfo1's companion invoke as a ResponseFieldMapper, building one
 * PageInfo1 from each response reader passed to map.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfo1Mapper : ResponseFieldMapper<PublicUserInfo.PageInfo1> {
  override fun map(responseReader: ResponseReader): PublicUserInfo.PageInfo1 = PublicUserInfo.PageInfo1.invoke(responseReader)
}
