/*
 * Exposes the parser of GeneralInfoQuery.Node.Fragments as an Apollo ResponseFieldMapper, building
 * the fragment holder from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeFragmentsMapper : ResponseFieldMapper<GeneralInfoQuery.Node.Fragments> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node.Fragments =
            GeneralInfoQuery.Node.Fragments.invoke(responseReader)
}
