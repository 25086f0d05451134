package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps the fragment part of a PageInfo, read from the same reader.
 */
class PageInfoFragmentsMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.PageInfo.Fragments =
            GeneralInfoQuery.PageInfo.Fragments.invoke(responseReader)
}
