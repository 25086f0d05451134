package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps the fragment part of a PageInfo1, read from the same reader.
 */
class PageInfo1FragmentsMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo1.Fragments =
            GeneralInfoQuery.PageInfo1.Fragments.invoke(responseReader)
}
