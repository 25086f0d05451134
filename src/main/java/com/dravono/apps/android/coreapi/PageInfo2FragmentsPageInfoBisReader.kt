/*
 * Parses a PageInfoBis fragment through its own invoke parser, packaged as a Function1 object so
 * it can be passed as a reader function.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import com.apollographql.apollo.api.internal.ResponseReader

internal object PageInfo2FragmentsPageInfoBisReader : Function1<ResponseReader, PageInfoBis> {
    override operator fun invoke(reader: ResponseReader): PageInfoBis {
        return PageInfoBis.invoke(reader)
    }
}
