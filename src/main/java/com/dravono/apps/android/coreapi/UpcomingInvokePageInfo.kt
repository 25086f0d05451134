/*
 * Function object that parses a PageInfo from a reader by delegating to
 * GeneralInfoQuery.PageInfo.invoke.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object UpcomingInvokePageInfo : Function1<ResponseReader, GeneralInfoQuery.PageInfo> {
  override
      operator
      fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo = GeneralInfoQuery.PageInfo.invoke(reader)
}
