/*
 * Apollo response mapper that builds a MyConnectionsQuery.Tag1 by passing the ResponseReader
 * straight to Tag1's invoke, keeping no state between calls.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Tag1Mapper : ResponseFieldMapper<MyConnectionsQuery.Tag1> {
    override fun map(responseReader: ResponseReader): MyConnectionsQuery.Tag1 {
        return MyConnectionsQuery.Tag1.invoke(responseReader)
    }
}
