package com.dravono.apps.android.coreapi

import g.a.a.i.u.m_2
import g.a.a.i.u.o_2

/**
 * Turns a response reader into a MyConnectionsQuery.Tag by delegating to that type's invoke.
 */
class TagMapper : m_2 {
    override fun map(responseReader: o_2): Any? {
        return MyConnectionsQuery.Tag.invoke(responseReader)
    }
}
