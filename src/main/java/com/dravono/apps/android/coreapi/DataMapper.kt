package com.dravono.apps.android.coreapi

import g.a.a.i.u.FieldMapper
import g.a.a.i.u.ResponseReader

/**
 * Builds the query's top-level Data from the whole response reader.
 */
class DataMapper : FieldMapper {
    override fun map(responseReader: ResponseReader): GeneralInfoQuery.Data =
            GeneralInfoQuery.Data.invoke(responseReader)
}
