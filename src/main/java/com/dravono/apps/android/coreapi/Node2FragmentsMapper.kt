/*
 * Exposes the parser of GeneralInfoQuery.Node2.Fragments as an Apollo ResponseFieldMapper,
 * building the fragment holder from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node2FragmentsMapper : ResponseFieldMapper<GeneralInfoQuery.Node2.Fragments> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node2.Fragments =
            GeneralInfoQuery.Node2.Fragments.invoke(responseReader)
}
