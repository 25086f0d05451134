package com.dravono.apps.android.coreapi

import g.a.a.i.u.o_2

/**
 * Reads one list element by delegating to UpcomingInvokeNodesItem.
 */
internal object UpcomingInvokeNodes : Function1<o_2.b, GeneralInfoQuery.Node?> {
  override operator fun invoke(reader: o_2.b): GeneralInfoQuery.Node? {
    return reader.c(UpcomingInvokeNodesItem)
  }
}
