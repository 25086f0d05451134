package com.dravono.apps.core.data.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.BasicExhibitorQuery
import com.dravono.apps.android.coreapi.ChannelPlanningsQuery
import com.dravono.apps.android.coreapi.EventQuery
import com.dravono.apps.common.apollo.DateParser
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

/**
 * The core API calls the chat needs beside its own API: an exhibitor's event, the sessions a
 * channel is linked to and an event's title.
 */
class P4kCoreApolloClient(val apolloClient: ApolloClient) {

    /**
     * Only the first response is taken; with none, this completes empty.
     */
    fun getBasicExhibitor(exhibitorId: String): Maybe<BasicExhibitorQuery.Data> =
        DateParser.toObservable(apolloClient.query(BasicExhibitorQuery(exhibitorId))).firstElement()

    /**
     * Passes on everything DateParser.toObservable emits, unlike getBasicExhibitor.
     */
    fun getPlannings(planningIds: List<String>, eventId: String): Observable<ChannelPlanningsQuery.Data> =
        DateParser.toObservable(apolloClient.query(ChannelPlanningsQuery(planningIds, eventId)))

    fun getEvent(eventId: String): Observable<EventQuery.Data> =
        DateParser.toObservable(apolloClient.query(EventQuery(id = Input.fromNullable(eventId))))
}
