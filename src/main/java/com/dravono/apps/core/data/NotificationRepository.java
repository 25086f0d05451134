package com.dravono.apps.core.data;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.rx3.Rx3Apollo;
import com.dravono.apps.android.coreapi.AnswerConnectionRequestMutation;

import io.reactivex.rxjava3.core.Completable;

/**
 * The user's notifications: the connection requests they received are answered here.
 */
public final class NotificationRepository {
    private final ApolloClient apolloClient;

    public NotificationRepository(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
    }

    /**
     * Accepts a received connection request: the two people are connected.
     */
    public Completable acceptRequest(String requestId) {
        return answer(requestId, true);
    }

    public Completable rejectRequest(String requestId) {
        return answer(requestId, false);
    }

    private Completable answer(String requestId, boolean accept) {
        return Rx3Apollo.from(this.apolloClient.mutate(new AnswerConnectionRequestMutation(requestId, accept)))
                .map(NotificationRepository::dataOf)
                .ignoreElements();
    }

    private static <D> D dataOf(Response<D> response) throws ApolloException {
        if (response.getData() == null || response.hasErrors()) {
            throw new ApolloException(response.hasErrors() ? response.getErrors().get(0).getMessage() : "No data");
        }
        return response.getData();
    }
}
