/*
 * Exposes the parser of GeneralInfoQuery.PageInfo1.Fragments as an Apollo ResponseFieldMapper,
 * building the fragment holder from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfo1FragmentsMapper : ResponseFieldMapper<GeneralInfoQuery.PageInfo1.Fragments> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo1.Fragments =
            GeneralInfoQuery.PageInfo1.Fragments.invoke(responseReader)
}
