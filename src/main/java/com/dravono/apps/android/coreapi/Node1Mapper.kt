package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps one response object onto a GeneralInfoQuery.Node1.
 */
class Node1Mapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node1 =
            GeneralInfoQuery.Node1.invoke(responseReader)
}
