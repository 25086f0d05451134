/*
 * Parses an EventBasicInfo fragment through its invoke parser, packaged as a Function1 object so
 * it can be passed as a reader function.
 */
package com.dravono.apps.android.coreapi

import com.dravono.apps.android.coreapi.fragment.EventBasicInfo
import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeFragmentsEventBasicInfoReader : Function1<ResponseReader, EventBasicInfo> {
    override operator fun invoke(reader: ResponseReader): EventBasicInfo {
        return EventBasicInfo.invoke(reader)
    }
}
