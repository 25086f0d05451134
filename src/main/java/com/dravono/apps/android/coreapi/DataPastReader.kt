/*
 * Reads a GeneralInfoQuery.Past from a response reader by delegating to that type's own invoke
 * parser.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataPastReader : Function1<ResponseReader, GeneralInfoQuery.Past> {
    override operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Past {
        return GeneralInfoQuery.Past.invoke(reader)
    }
}
