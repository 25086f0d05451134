/*
 * Reads a GeneralInfoQuery.PageInfo1 from a response reader by delegating to that type's own
 * invoke parser.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseReader

internal object PastPageInfoReader : Function1<ResponseReader, GeneralInfoQuery.PageInfo1> {
    override operator fun invoke(reader: ResponseReader): GeneralInfoQuery.PageInfo1 {
        return GeneralInfoQuery.PageInfo1.invoke(reader)
    }
}
