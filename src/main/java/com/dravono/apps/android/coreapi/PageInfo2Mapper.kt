package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps one response object onto a GeneralInfoQuery.PageInfo2.
 */
class PageInfo2Mapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo2 =
            GeneralInfoQuery.PageInfo2.invoke(responseReader)
}
