/*
 * Reads one GeneralInfoQuery.Node2 from a response reader by delegating to that type's invoke
 * parser.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object SuggestedNodesItemReader : Function1<ResponseReader, GeneralInfoQuery.Node2> {
    override operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Node2 {
        return GeneralInfoQuery.Node2.invoke(reader)
    }
}
