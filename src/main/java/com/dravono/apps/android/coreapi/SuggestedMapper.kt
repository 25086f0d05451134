package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps the suggested object from the response onto GeneralInfoQuery.Suggested.
 */
class SuggestedMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Suggested =
            GeneralInfoQuery.Suggested.invoke(responseReader)
}
