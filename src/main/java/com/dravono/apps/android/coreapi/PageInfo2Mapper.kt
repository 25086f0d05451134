/*
 * Exposes GeneralInfoQuery.PageInfo2's own parser as an Apollo ResponseFieldMapper, building one
 * PageInfo2 value from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfo2Mapper : ResponseFieldMapper<GeneralInfoQuery.PageInfo2> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo2 =
            GeneralInfoQuery.PageInfo2.invoke(responseReader)
}
