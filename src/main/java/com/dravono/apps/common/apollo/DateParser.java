package com.dravono.apps.common.apollo;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.rx3.Rx3Apollo;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

/**
 * Runs Apollo calls as Rx streams of their data: a response that carries GraphQL errors or no data
 * fails the stream with an ApolloException holding the first error's message.
 */
public final class DateParser {
    private DateParser() {
    }

    public static <T> Observable<T> toObservable(ApolloCall<T> call) {
        // A failing response ends the stream with onError.
        return Rx3Apollo.from(call).map(DateParser::dataOf);
    }

    public static <T> Flowable<T> toFlowable(ApolloSubscriptionCall<T> call) {
        // One failing response ends the subscription's stream.
        return Rx3Apollo.from(call).map(DateParser::dataOf);
    }

    private static <T> T dataOf(Response<T> response) throws ApolloException {
        // Errors take precedence: a response with both errors and data still fails.
        if (response.hasErrors() || response.getData() == null) {
            // Only the first error's message is kept.
            String message = response.hasErrors() ? response.getErrors().get(0).getMessage() : "No data";
            throw new ApolloException(message);
        }
        return response.getData();
    }
}
