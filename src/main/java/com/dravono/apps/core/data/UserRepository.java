package com.dravono.apps.core.data;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.apollographql.apollo.rx3.Rx3Apollo;
import com.dravono.apps.android.coreapi.SettingsQuery;
import com.dravono.apps.android.coreapi.UpdateProfileMutation;
import com.dravono.apps.android.coreapi.type.Core_UserInput;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

/**
 * The users and contacts of the core API.
 */
public final class UserRepository {
    private final ApolloClient apolloClient;

    public UserRepository(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
    }

    // ---- the signed-in user's account ----

    /**
     * The account's language, exhibitor teams and organized events, as the server has them now.
     */
    public Observable<SettingsQuery.Data> getMyAccountSettings() {
        return Rx3Apollo.from(this.apolloClient.query(new SettingsQuery())
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(UserRepository::dataOf);
    }

    /**
     * Sends the changes the input gives to the signed-in user's profile.
     */
    public Completable updateProfile(Core_UserInput input) {
        return Rx3Apollo.from(this.apolloClient.mutate(new UpdateProfileMutation(input)))
                .map(UserRepository::dataOf)
                .ignoreElements();
    }

    private static <D> D dataOf(Response<D> response) throws ApolloException {
        if (response.getData() == null || response.hasErrors()) {
            throw new ApolloException(response.hasErrors() ? response.getErrors().get(0).getMessage() : "No data");
        }
        return response.getData();
    }
}
