/*
 * Exposes GeneralInfoQuery.PageInfo's own parser as an Apollo ResponseFieldMapper, building one
 * PageInfo value from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoMapper : ResponseFieldMapper<GeneralInfoQuery.PageInfo> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo =
            GeneralInfoQuery.PageInfo.invoke(responseReader)
}
