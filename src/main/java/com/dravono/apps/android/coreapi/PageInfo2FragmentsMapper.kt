package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps the fragment part of a PageInfo2, read from the same reader.
 */
class PageInfo2FragmentsMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo2.Fragments =
            GeneralInfoQuery.PageInfo2.Fragments.invoke(responseReader)
}
