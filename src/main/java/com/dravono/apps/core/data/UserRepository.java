package com.dravono.apps.core.data;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.rx3.Rx3Apollo;
import com.dravono.apps.android.coreapi.ScanCodeMutation;

import io.reactivex.rxjava3.core.Single;

/**
 * The users and contacts of the core API.
 */
public final class UserRepository {
    private final ApolloClient apolloClient;

    public UserRepository(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
    }

    // ---- scan ----

    /**
     * Resolves a scanned QR or badge code into the user, event person or failure it stands for.
     */
    public Single<ScanCodeMutation.Data> scanCode(String code) {
        return Rx3Apollo.from(this.apolloClient.mutate(new ScanCodeMutation(code, Input.absent(), Input.absent())))
                .singleOrError()
                .map(UserRepository::dataOf);
    }

    private static <D> D dataOf(Response<D> response) throws ApolloException {
        if (response.getData() == null) {
            throw new ApolloException(response.hasErrors() ? response.getErrors().get(0).getMessage() : "No data");
        }
        return response.getData();
    }
}
