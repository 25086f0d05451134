package com.dravono.apps.android.coreapi

import g.a.a.i.u.o_2

/**
 * Parses one upcoming node from its own reader; the result may be null.
 */
internal object UpcomingInvokeNodesItem : Function1<o_2, GeneralInfoQuery.Node?> {
  override operator fun invoke(reader: o_2): GeneralInfoQuery.Node? {
    return GeneralInfoQuery.Node.invoke(reader)
  }
}
