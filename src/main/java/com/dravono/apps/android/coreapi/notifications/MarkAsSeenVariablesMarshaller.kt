package com.dravono.apps.android.coreapi.notifications

import com.dravono.apps.android.coreapi.type.CustomType
import g.a.a.i.u.f_2
import g.a.a.i.u.g_2

class MarkAsSeenVariablesMarshaller(private val mutation: MarkAsSeenMutation) : f_2 {
    override fun marshal(writer: g_2) {
        // Each id is written with the ID custom type, so an empty list sends an empty array.
        writer.b("ids") { listItemWriter ->
            for (it in mutation.ids)
                listItemWriter.a(CustomType.ID, it)
        }
    }
}
