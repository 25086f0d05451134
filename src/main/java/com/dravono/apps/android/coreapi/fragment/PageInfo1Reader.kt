/*
 * Exposes PageInfo1 parsing as a plain function object that takes a ResponseReader and delegates
 * to the companion invoke.
 */
package com.dravono.apps.android.coreapi.fragment

import com.apollographql.apollo.api.internal.ResponseReader

object PageInfo1Reader : Function1<ResponseReader, PublicUserInfo.PageInfo1> {
  override fun invoke(reader: ResponseReader): PublicUserInfo.PageInfo1 = PublicUserInfo.PageInfo1.invoke(reader)
}
