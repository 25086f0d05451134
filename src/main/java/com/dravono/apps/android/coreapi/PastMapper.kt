package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps the past object from the response onto GeneralInfoQuery.Past.
 */
class PastMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Past =
            GeneralInfoQuery.Past.invoke(responseReader)
}
