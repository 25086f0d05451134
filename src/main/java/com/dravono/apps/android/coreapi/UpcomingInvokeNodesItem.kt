package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parses one upcoming node from its own reader.
 */
internal object UpcomingInvokeNodesItem : Function1<ResponseReader, GeneralInfoQuery.Node> {
  override operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node {
    return GeneralInfoQuery.Node.invoke(reader)
  }
}
