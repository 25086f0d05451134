/*
 * Writes a MarkAsSeenMutation's ids into the GraphQL variables as a list named "ids". Each element
 * is written as the ID custom scalar, in the mutation's list order.
 */
package com.dravono.apps.android.coreapi.notifications

import com.dravono.apps.android.coreapi.type.CustomType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class MarkAsSeenVariablesMarshaller(private val mutation: MarkAsSeenMutation) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeList("ids") { listItemWriter ->
            for (it in mutation.ids)
                listItemWriter.writeCustom(CustomType.ID, it)
        }
    }
}
