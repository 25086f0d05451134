/*
 * Exposes the parser of GeneralInfoQuery.PageInfo.Fragments as an Apollo ResponseFieldMapper,
 * building the fragment holder from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoFragmentsMapper : ResponseFieldMapper<GeneralInfoQuery.PageInfo.Fragments> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo.Fragments =
            GeneralInfoQuery.PageInfo.Fragments.invoke(responseReader)
}
