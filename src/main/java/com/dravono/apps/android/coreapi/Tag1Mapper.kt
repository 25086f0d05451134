package com.dravono.apps.android.coreapi

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

/**
 * Same pattern as TagMapper, but produces MyConnectionsQuery.Tag1 from the reader.
 */
class Tag1Mapper : m_2 {
    override fun map(responseReader: o_2): Any? {
        return MyConnectionsQuery.Tag1.invoke(responseReader)
    }
}
