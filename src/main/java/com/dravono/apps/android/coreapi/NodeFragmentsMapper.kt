package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps the fragment part of a Node, read from the same reader.
 */
class NodeFragmentsMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node.Fragments =
            GeneralInfoQuery.Node.Fragments.invoke(responseReader)
}
