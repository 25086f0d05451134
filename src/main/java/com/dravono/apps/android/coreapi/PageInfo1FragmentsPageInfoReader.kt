/*
 * Parses a PageInfo fragment through its own invoke parser, packaged as a Function1 object so it
 * can be passed as a reader function.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.apollographql.apollo.api.internal.ResponseReader

internal object PageInfo1FragmentsPageInfoReader : Function1<ResponseReader, PageInfo> {
    override operator fun invoke(reader: ResponseReader): PageInfo {
        return PageInfo.invoke(reader)
    }
}
