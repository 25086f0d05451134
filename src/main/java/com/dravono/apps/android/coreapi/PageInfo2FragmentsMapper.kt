/*
 * Exposes the parser of GeneralInfoQuery.PageInfo2.Fragments as an Apollo ResponseFieldMapper,
 * building the fragment holder from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfo2FragmentsMapper : ResponseFieldMapper<GeneralInfoQuery.PageInfo2.Fragments> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo2.Fragments =
            GeneralInfoQuery.PageInfo2.Fragments.invoke(responseReader)
}
