package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Maps the fragment part of a Node2, read from the same reader.
 */
class Node2FragmentsMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Node2.Fragments =
            GeneralInfoQuery.Node2.Fragments.invoke(responseReader)
}
