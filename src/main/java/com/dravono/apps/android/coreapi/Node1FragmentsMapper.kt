package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps the fragment part of a Node1, read from the same reader.
 */
class Node1FragmentsMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node1.Fragments =
            GeneralInfoQuery.Node1.Fragments.invoke(responseReader)
}
