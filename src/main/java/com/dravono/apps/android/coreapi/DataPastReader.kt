package com.dravono.apps.android.coreapi

import g.a.a.i.u.ResponseReader

/**
 * Adapter for reading the past field as GeneralInfoQuery.Past.
 */
internal object DataPastReader : Function1<ResponseReader, GeneralInfoQuery.Past> {
    override operator fun invoke(reader: ResponseReader): GeneralInfoQuery.Past {
        return GeneralInfoQuery.Past.invoke(reader)
    }
}
