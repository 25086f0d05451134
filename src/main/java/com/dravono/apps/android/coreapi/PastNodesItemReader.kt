/*
 * Reads one GeneralInfoQuery.Node1 from a response reader by delegating to that type's invoke
 * parser.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object PastNodesItemReader : Function1<ResponseReader, GeneralInfoQuery.Node1> {
    override operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node1 {
        return GeneralInfoQuery.Node1.invoke(reader)
    }
}
