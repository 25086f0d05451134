/*
 * Exposes GeneralInfoQuery.Past's own parser as an Apollo ResponseFieldMapper, building one Past
 * value from the given reader.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PastMapper : ResponseFieldMapper<GeneralInfoQuery.Past> {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Past =
            GeneralInfoQuery.Past.invoke(responseReader)
}
