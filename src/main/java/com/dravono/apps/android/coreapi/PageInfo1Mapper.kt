package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps one response object onto a GeneralInfoQuery.PageInfo1.
 */
class PageInfo1Mapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo1 =
            GeneralInfoQuery.PageInfo1.invoke(responseReader)
}
