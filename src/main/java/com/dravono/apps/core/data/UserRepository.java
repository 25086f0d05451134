package com.dravono.apps.core.data;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.apollographql.apollo.rx3.Rx3Apollo;
import com.dravono.apps.android.coreapi.SettingsQuery;
import com.dravono.apps.android.coreapi.UpdateProfileMutation;
import com.dravono.apps.android.coreapi.type.Core_UserInput;
import com.dravono.apps.android.coreapi.ScanCodeMutation;
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo;
import com.dravono.apps.android.coreapi.fragment.ScanCodeResult;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.data.db.room.entity.ScannedUserEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * The users and contacts of the core API.
 */
public final class UserRepository {
    private final ApolloClient apolloClient;
    private final UtilityRepository utilityRepository;

    public UserRepository(ApolloClient apolloClient, UtilityRepository utilityRepository) {
        this.apolloClient = apolloClient;
        this.utilityRepository = utilityRepository;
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

    // ---- scan ----

    /**
     * Resolves a scanned QR or badge code into the user, event person or failure it stands for.
     */
    public Single<ScanCodeMutation.Data> scanCode(String code) {
        return Rx3Apollo.from(this.apolloClient.mutate(new ScanCodeMutation(code, Input.absent(), Input.absent())))
                .singleOrError()
                .map(UserRepository::dataOf);
    }

    /**
     * Sends the scans made offline, one after the other: a code that resolves to a person is
     * stored as a scanned user and its scan removed; one that does not stays, marked as failed.
     */
    public Completable syncOfflineScans() {
        return this.utilityRepository.getOfflineScans()
                .flatMapObservable(Observable::fromIterable)
                .concatMapCompletable(scan -> scanCode(scan.getCode())
                        .flatMapCompletable(data -> keepSynced(scan, data.getCore_scanCode().getFragments().getScanCodeResult())));
    }

    private Completable keepSynced(ScanEntity scan, ScanCodeResult result) {
        ScannedUserEntity user = null;
        if (result.getAsCore_ScanCodeEventPerson() != null) {
            BasicEventPersonInfo person = result.getAsCore_ScanCodeEventPerson().getPerson().getFragments().getBasicEventPersonInfo();
            user = new ScannedUserEntity(person.getId(), person.getUserId(), person.getFirstName(), person.getLastName(),
                    person.getJobTitle(), person.getOrganization(), person.getPhotoUrl());
        } else if (result.getAsCore_ScanCodeUser() != null) {
            String userId = result.getAsCore_ScanCodeUser().getUser().getFragments().getPublicUser().getId();
            user = new ScannedUserEntity(userId, userId, null, null, null, null, null);
        }
        if (user == null) {
            return this.utilityRepository.upsertScan(new ScanEntity(scan.getId(), scan.getCode(), scan.getTimestamp(), false)).ignoreElement();
        }
        return this.utilityRepository.saveScannedUser(user).andThen(this.utilityRepository.deleteScan(scan));
    }

    private static <D> D dataOf(Response<D> response) throws ApolloException {
        if (response.getData() == null || response.hasErrors()) {
            throw new ApolloException(response.hasErrors() ? response.getErrors().get(0).getMessage() : "No data");
        }
        return response.getData();
    }
}
