/*
 * Function object that parses a PageInfo2 from a reader by delegating to
 * GeneralInfoQuery.PageInfo2.invoke.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object SuggestedInvokePageInfo : Function1<ResponseReader, GeneralInfoQuery.PageInfo2> {
  override
      operator
      fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo2 = GeneralInfoQuery.PageInfo2.invoke(reader)
}
