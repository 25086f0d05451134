/*
 * Exposes the parser of GeneralInfoQuery.Node1.Fragments as an Apollo ResponseFieldMapper,
 * building the fragment holder from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1FragmentsMapper : ResponseFieldMapper<GeneralInfoQuery.Node1.Fragments> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node1.Fragments =
            GeneralInfoQuery.Node1.Fragments.invoke(responseReader)
}
