/*
 * Reads one list element as a nested object, handing it to PastNodesItemReader, which builds the
 * GeneralInfoQuery.Node1.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object PastNodesReader : Function1<ResponseReader.ListItemReader, GeneralInfoQuery.Node1> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): GeneralInfoQuery.Node1 {
        return reader.readObject(PastNodesItemReader)
    }
}
