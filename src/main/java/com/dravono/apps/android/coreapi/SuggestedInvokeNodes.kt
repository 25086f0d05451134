package com.dravono.apps.android.coreapi

import g.a.a.i.u.o_2

/**
 * Reads one list element by delegating to SuggestedInvokeNodesItem; the result may be null.
 */
internal object SuggestedInvokeNodes : Function1<o_2.b, GeneralInfoQuery.Node2?> {
  override operator fun invoke(reader: o_2.b): GeneralInfoQuery.Node2? {
    return reader.c(SuggestedInvokeNodesItem)
  }
}
