package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps one response object onto a GeneralInfoQuery.Node.
 */
class NodeMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node =
            GeneralInfoQuery.Node.invoke(responseReader)
}
