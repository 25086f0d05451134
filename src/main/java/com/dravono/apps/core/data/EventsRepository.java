package com.dravono.apps.core.data;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.rx3.Rx3Apollo;
import com.dravono.apps.android.coreapi.GeneralInfoQuery;

import io.reactivex.rxjava3.core.Observable;

/**
 * The events of the signed-in user, from the core API.
 */
public class EventsRepository {
    private final ApolloClient apolloClient;
    private String nextEventId;

    public EventsRepository(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
    }

    /**
     * The user's first upcoming (or running) and past events and the suggested events, at most the
     * given number of each.
     */
    public Observable<GeneralInfoQuery.Data> getEvents(int upcomingLimit, int pastLimit, int suggestedLimit) {
        return Rx3Apollo.from(this.apolloClient.query(new GeneralInfoQuery(upcomingLimit, pastLimit, suggestedLimit)))
                .map(EventsRepository::dataOf);
    }

    /**
     * Drops what is cached of the event, or of all events for a null id, so the next reads come
     * from the API.
     */
    public void refresh(String eventId) {
        this.apolloClient.clearNormalizedCache();
    }

    /**
     * Remembers the user's next event (the first upcoming one).
     */
    public void setNextEventId(String eventId) {
        this.nextEventId = eventId;
    }

    private static <D> D dataOf(Response<D> response) throws ApolloException {
        if (response.getData() == null) {
            throw new ApolloException(response.hasErrors() ? response.getErrors().get(0).getMessage() : "No data");
        }
        return response.getData();
    }
}
