/*
 * Exposes GeneralInfoQuery.Node1's own parser as an Apollo ResponseFieldMapper, building one Node1
 * from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1Mapper : ResponseFieldMapper<GeneralInfoQuery.Node1> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node1 =
            GeneralInfoQuery.Node1.invoke(responseReader)
}
