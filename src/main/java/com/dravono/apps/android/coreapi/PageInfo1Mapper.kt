/*
 * Exposes GeneralInfoQuery.PageInfo1's own parser as an Apollo ResponseFieldMapper, building one
 * PageInfo1 value from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfo1Mapper : ResponseFieldMapper<GeneralInfoQuery.PageInfo1> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo1 =
            GeneralInfoQuery.PageInfo1.invoke(responseReader)
}
