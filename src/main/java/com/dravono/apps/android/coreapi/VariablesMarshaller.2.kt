package com.dravono.apps.android.coreapi

import g.a.a.i.u.f_2
import g.a.a.i.u.g_2

class VariablesMarshaller(private val query: MyConnectionsQuery) : f_2 {

    override fun marshal(writer: g_2) {
        // "after" is only written when the input was explicitly defined
        if (query.after.b) {
            writer.g("after", query.after.a as String?)
        }
        // "count" is always written, unlike "after", which is omitted unless its defined flag is
        // set.
        writer.a("count", query.count)
    }

}
