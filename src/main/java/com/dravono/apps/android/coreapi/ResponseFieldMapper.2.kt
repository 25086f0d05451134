/*
 * Hands the reader to MyConnectionsQuery.Data.invoke and returns its result, typed only as Any?.
 */
package com.dravono.apps.android.coreapi

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

class ResponseFieldMapper : m_2 {
    override fun map(responseReader: o_2): Any? {
        return MyConnectionsQuery.Data.invoke(responseReader)
    }
}
