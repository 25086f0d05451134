/*
 * Exposes GeneralInfoQuery.Data's own parser as an Apollo ResponseFieldMapper, building the query
 * result from a reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<GeneralInfoQuery.Data> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Data =
            GeneralInfoQuery.Data.invoke(responseReader)
}
