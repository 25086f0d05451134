package com.dravono.apps.android.coreapi

import g.a.a.i.u.o_2

/**
 * Parses a page-info object by delegating to GeneralInfoQuery.PageInfo2's own invoke.
 */
internal object SuggestedInvokePageInfo : Function1<o_2, GeneralInfoQuery.PageInfo2> {
  override
      operator
      fun invoke(reader: o_2): GeneralInfoQuery.PageInfo2 = GeneralInfoQuery.PageInfo2.invoke(reader)
}
