package com.dravono.apps.core.data;

import android.content.Context;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.rx3.Rx3Apollo;
import com.dravono.apps.android.coreapi.CheckSuggestedEventsCountQuery;
import com.dravono.apps.android.coreapi.MeQuery;
import com.dravono.apps.analytics.AnalyticsTracker;
import com.dravono.apps.core.data.api.P4kCoreApolloClient;
import com.dravono.apps.core.data.local.ContactDatabase;
import com.dravono.apps.core.data.model.general.LogoutBody;
import com.dravono.apps.core.data.network.AuthRestApi;
import com.dravono.apps.data.SessionManager;
import com.dravono.apps.data.model.SelfUser;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

/**
 * The signed-in user's access: the tokens and the self user of the session, sign-in and sign-out,
 * guest access.
 */
public final class AccessRepository {
    private final ApolloClient apolloClient;
    private final PreferencesManager preferencesManager;
    private final SimpleStorage simpleStorage;
    private final SessionManager sessionManager;
    private final AuthRestApi authRestApi;
    private final ContactDatabase contactDatabase;

    /**
     * Built by CoreDataFactory; the installation, analytics and event stores are not used by the
     * calls here.
     */
    public AccessRepository(Context context, FirebaseInstallations firebaseInstallations, P4kCoreApolloClient coreApolloClient,
                            AnalyticsTracker analyticsTracker, PreferencesManager preferencesManager, SimpleStorage simpleStorage,
                            SessionManager sessionManager, ContactDatabase contactDatabase, EventsRepository eventsRepository,
                            AuthRestApi authRestApi) {
        // Only the Apollo client is kept from the core client.
        this.apolloClient = coreApolloClient.getApolloClient();
        this.preferencesManager = preferencesManager;
        this.simpleStorage = simpleStorage;
        this.sessionManager = sessionManager;
        this.contactDatabase = contactDatabase;
        this.authRestApi = authRestApi;
    }

    public final void saveTokens(String accessToken, String refreshToken) {
        // The access token is stored before the refresh token.
        this.sessionManager.setAccessToken(accessToken);
        this.sessionManager.setRefreshToken(refreshToken);
    }

    public final String getAccessToken() {
        return this.sessionManager.getAccessToken();
    }

    public final SelfUser getSelfUser() {
        return this.sessionManager.getSafeSelfUser();
    }

    /**
     * The self user of a signed-in session (there is one).
     */
    public final SelfUser getCurrentUser() {
        SelfUser user = getSelfUser();
        // Without a self user this throws NullPointerException.
        Intrinsics.checkNotNull(user);
        return user;
    }

    public final Observable<SelfUser> observeSelfUser() {
        return this.sessionManager.getSelfObservable();
    }

    /**
     * Loads the signed-in user from the API and stores it as the session's self user.
     */
    public final Observable<SelfUser> getMe() {
        // Each response this query emits is mapped and stored.
        return Rx3Apollo.from(this.apolloClient.query(new MeQuery()))
                .map(response -> {
                    MeQuery.Data data = response.getData();
                    // A response without data or without a user fails the stream with
                    // IllegalStateException.
                    if (data == null || data.getMe() == null) {
                        throw new IllegalStateException("No signed-in user");
                    }
                    MeQuery.Me me = data.getMe();
                    return new SelfUser(me.getId(), me.getFirstName(), me.getLastName(),
                            me.getEmail() == null ? Collections.emptyList() : Collections.singletonList(me.getEmail()),
                            !me.getChangePassword(), me.getJobTitle(), me.getOrganization(), me.getPhotoUrl(), me.getSwapcodeUrl(),
                            me.getPreferences() != null && me.getPreferences().getHidePresenceStatus());
                })
                .doOnNext(this::saveSelfUser);
    }

    public final void saveSelfUser(SelfUser selfUser) {
        this.sessionManager.setSafeSelfUser(selfUser);
    }

    /**
     * The number of events suggested to the user (to a guest: the public ones).
     */
    public final Single<Integer> getSuggestedEventsCount() {
        return Rx3Apollo.from(this.apolloClient.query(new CheckSuggestedEventsCountQuery()))
                .firstOrError()
                .map(response -> {
                    CheckSuggestedEventsCountQuery.Data data = response.getData();
                    // A missing answer counts as 0 suggested events.
                    return data == null || data.getCore_suggestedEvents() == null ? 0 : data.getCore_suggestedEvents().getTotalCount();
                });
    }

    /**
     * A guest sees the suggested events only.
     */
    public final boolean isSuggestedEventsOnly() {
        return this.sessionManager.isInGuestMode();
    }

    /**
     * Drops the stored access and continues as a guest.
     */
    public final void clearAccess() {
        this.sessionManager.startGuestMode();
    }

    public final Completable loginWithSecret(String key, String secret) {
        return this.authRestApi.loginWithSecret(key, secret)
                .doOnSuccess(this::saveTokens)
                .ignoreElement();
    }

    /**
     * A password-reset link signs in the same way as a magic link.
     */
    public final Completable loginWithResetSecret(String key, String secret) {
        return loginWithSecret(key, secret);
    }

    private void saveTokens(JsonObject tokens) {
        // Both tokens are read before either is stored. A response missing one stores neither and
        // fails the sign-in.
        saveTokens(tokens.get("accessToken").getAsString(), tokens.get("refreshToken").getAsString());
    }

    /**
     * Forgets the tokens and the self user.
     */
    public final void clearSession() {
        this.sessionManager.deleteAll();
    }

    /**
     * Forgets what was stored for the user (preferences and stored values).
     */
    public final void clearUserData() {
        this.preferencesManager.deleteAll();
        this.simpleStorage.deleteAll();
        // the contacts kept on the device are the signed-out user's
        this.contactDatabase.deleteAll().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).blockingAwait();
    }

    /**
     * Ends the session on the server, then forgets it here; the session is forgotten even when the
     * server cannot be reached.
     */
    public final Completable logOut() {
        String refreshToken = this.sessionManager.getRefreshToken();
        // Without a refresh token the server is not called. Server errors are swallowed, so the
        // local cleanup still runs.
        Completable serverLogout = refreshToken == null ? Completable.complete()
                : this.authRestApi.logOut(new LogoutBody(refreshToken)).onErrorComplete();
        // The cleanup runs on the thread where the server call completes, and clearUserData blocks
        // that thread.
        return serverLogout.doOnComplete(() -> {
            clearUserData();
            this.sessionManager.notifyLoggedOut(false);
        });
    }
}
