package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Reads one list element by delegating to SuggestedNodesItemReader; the result may be null.
 */
internal object SuggestedInvokeNodes : Function1<ResponseReader.ListItemReader, GeneralInfoQuery.Node2?> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): GeneralInfoQuery.Node2? {
    return reader.readObject(SuggestedNodesItemReader)
  }
}
