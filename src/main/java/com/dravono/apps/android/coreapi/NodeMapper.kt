/*
 * Exposes GeneralInfoQuery.Node's own parser as an Apollo ResponseFieldMapper, building one Node
 * from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper : ResponseFieldMapper<GeneralInfoQuery.Node> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node =
            GeneralInfoQuery.Node.invoke(responseReader)
}
