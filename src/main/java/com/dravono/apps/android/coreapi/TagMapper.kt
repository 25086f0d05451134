/*
 * Stateless Apollo response mapper that builds a MyConnectionsQuery.Tag by passing the given
 * ResponseReader directly to Tag's invoke.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TagMapper : ResponseFieldMapper<MyConnectionsQuery.Tag> {
    override fun map(responseReader: ResponseReader): MyConnectionsQuery.Tag {
        return MyConnectionsQuery.Tag.invoke(responseReader)
    }
}
