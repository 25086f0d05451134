/*
 * Serializes a nullable list of Node1 values, writing each element through its own marshaller.
 */
package com.dravono.apps.android.coreapi

import com.apollographql.apollo.api.internal.ResponseWriter

internal object PastNodesWriter : Function2<List<GeneralInfoQuery.Node1?>?, ResponseWriter.ListItemWriter, Unit> {
    override operator fun invoke(list: List<GeneralInfoQuery.Node1?>?, listItemWriter:
            ResponseWriter.ListItemWriter) {
        // A null list produces no writeObject calls; a null element still gets one call, with a
        // null marshaller.
        if (list != null) {
            for (element in list) {
                listItemWriter.writeObject(element?.marshaller())
            }
        }
    }
}
