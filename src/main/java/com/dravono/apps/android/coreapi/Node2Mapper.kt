package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps one response object onto a GeneralInfoQuery.Node2.
 */
class Node2Mapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node2 =
            GeneralInfoQuery.Node2.invoke(responseReader)
}
