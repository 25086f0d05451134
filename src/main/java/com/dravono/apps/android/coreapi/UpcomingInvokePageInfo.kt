package com.dravono.apps.android.coreapi

import g.a.a.i.u.o_2

/**
 * Parses a page-info object by delegating to GeneralInfoQuery.PageInfo's own invoke.
 */
internal object UpcomingInvokePageInfo : Function1<o_2, GeneralInfoQuery.PageInfo> {
  override
      operator
      fun invoke(reader: o_2): GeneralInfoQuery.PageInfo = GeneralInfoQuery.PageInfo.invoke(reader)
}
