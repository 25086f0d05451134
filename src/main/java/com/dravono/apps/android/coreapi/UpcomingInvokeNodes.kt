/*
 * Reads one upcoming list element as an object through UpcomingInvokeNodesItem; the result may be
 * null.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object UpcomingInvokeNodes : Function1<ResponseReader.ListItemReader, GeneralInfoQuery.Node?> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): GeneralInfoQuery.Node? {
    return reader.readObject(UpcomingInvokeNodesItem)
  }
}
