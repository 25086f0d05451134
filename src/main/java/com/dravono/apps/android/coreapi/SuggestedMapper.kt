/*
 * Exposes GeneralInfoQuery.Suggested's own parser as an Apollo ResponseFieldMapper, building one
 * Suggested value from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SuggestedMapper : ResponseFieldMapper<GeneralInfoQuery.Suggested> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Suggested =
            GeneralInfoQuery.Suggested.invoke(responseReader)
}
