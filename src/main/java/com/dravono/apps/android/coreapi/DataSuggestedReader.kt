/*
 * Reads a GeneralInfoQuery.Suggested from a response reader by delegating to that type's own
 * invoke parser.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataSuggestedReader : Function1<ResponseReader, GeneralInfoQuery.Suggested> {
    override operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Suggested {
        return GeneralInfoQuery.Suggested.invoke(reader)
    }
}
