/*
 * Exposes GeneralInfoQuery.Node2's own parser as an Apollo ResponseFieldMapper, building one Node2
 * from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node2Mapper : ResponseFieldMapper<GeneralInfoQuery.Node2> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node2 =
            GeneralInfoQuery.Node2.invoke(responseReader)
}
