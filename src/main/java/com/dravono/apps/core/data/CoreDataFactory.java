/*
 * Builds AccessRepository instances for a Dagger graph from ten providers: context, Firebase
 * installations, the Apollo client, analytics, both preference stores, the session, the contact
 * database, events and the REST auth API. The constructor and create only store the providers. get
 * resolves them and passes the values to newInstance, which calls the AccessRepository constructor
 * directly. newInstance can also be called without providers when all ten dependencies are already
 * at hand.
 */
package com.dravono.apps.core.data;

import android.content.Context;

import com.google.firebase.installations.FirebaseInstallations;
import com.dravono.apps.core.data.api.P4kCoreApolloClient;
import com.dravono.apps.core.data.local.ContactDatabase;
import com.dravono.apps.core.data.network.AuthRestApi;
import com.dravono.apps.data.SessionManager;

import dagger.internal.Factory;

import com.dravono.apps.analytics.AnalyticsTracker;

import javax.inject.Provider;

/**
 * Builds an AccessRepository from ten providers. Several field names do not match their types:
 * networkClientProvider supplies AnalyticsTracker, tokenStoreProvider supplies ContactDatabase,
 * userProvider supplies EventsRepository and dataSourceProvider supplies P4kCoreApolloClient. Use the
 * types, not the names, when wiring.
 */
public final class CoreDataFactory implements Factory<AccessRepository> {
    private final Provider<AuthRestApi> authRestApiProvider;
    private final Provider<FirebaseInstallations> firebaseInstallationsProvider;
    private final Provider<Context> contextProvider;
    private final Provider<P4kCoreApolloClient> dataSourceProvider;
    private final Provider<AnalyticsTracker> networkClientProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<SimpleStorage> simpleStorageProvider;
    private final Provider<ContactDatabase> tokenStoreProvider;
    private final Provider<EventsRepository> userProvider;

    /**
     * Parameters arrive in a different order from the field declarations. Each one is stored in
     * the field of the same name, so field order has no effect on wiring.
     */
    public CoreDataFactory(
            Provider<Context> contextProvider,
            Provider<FirebaseInstallations> firebaseInstallationsProvider,
            Provider<P4kCoreApolloClient> dataSourceProvider,
            Provider<AnalyticsTracker> networkClientProvider,
            Provider<PreferencesManager> preferencesManagerProvider,
            Provider<SimpleStorage> simpleStorageProvider,
            Provider<SessionManager> sessionManagerProvider,
            Provider<ContactDatabase> tokenStoreProvider,
            Provider<EventsRepository> userProvider,
            Provider<AuthRestApi> authRestApiProvider) {

        this.contextProvider = contextProvider;
        this.firebaseInstallationsProvider = firebaseInstallationsProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.networkClientProvider = networkClientProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.simpleStorageProvider = simpleStorageProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.userProvider = userProvider;
        this.authRestApiProvider = authRestApiProvider;
    }

    /**
     * Every parameter has a distinct Provider type, so passing two providers in swapped positions
     * fails to compile rather than building a miswired factory.
     */
    public static CoreDataFactory create(
            Provider<Context> contextProvider,
            Provider<FirebaseInstallations> firebaseInstallationsProvider,
            Provider<P4kCoreApolloClient> dataSourceProvider,
            Provider<AnalyticsTracker> networkClientProvider,
            Provider<PreferencesManager> preferencesManagerProvider,
            Provider<SimpleStorage> simpleStorageProvider,
            Provider<SessionManager> sessionManagerProvider,
            Provider<ContactDatabase> tokenStoreProvider,
            Provider<EventsRepository> userProvider,
            Provider<AuthRestApi> authRestApiProvider) {

        return new CoreDataFactory(contextProvider, firebaseInstallationsProvider, dataSourceProvider, networkClientProvider, preferencesManagerProvider, simpleStorageProvider, sessionManagerProvider, tokenStoreProvider, userProvider, authRestApiProvider);
    }

    /**
     * Arguments go straight to the AccessRepository constructor in the same positional order:
     * Context, FirebaseInstallations, P4kCoreApolloClient, AnalyticsTracker, PreferencesManager,
     * SimpleStorage, SessionManager, ContactDatabase, EventsRepository, AuthRestApi.
     */
    public static AccessRepository newInstance(Context context, FirebaseInstallations firebaseInstallations, P4kCoreApolloClient coreApolloClient, AnalyticsTracker analyticsTracker, PreferencesManager preferencesManager, SimpleStorage simpleStorage, SessionManager sessionManager, ContactDatabase contactDatabase, EventsRepository eventsRepository, AuthRestApi authRestApi) {
        return new AccessRepository(context, firebaseInstallations, coreApolloClient, analyticsTracker, preferencesManager, simpleStorage, sessionManager, contactDatabase, eventsRepository, authRestApi);
    }

    @Override
    public AccessRepository get() {
        // Java evaluates these arguments left to right, so the providers are called once each in
        // constructor order. Any side effects they have happen in that order, and each call
        // returns a new AccessRepository.
        return newInstance(
                contextProvider.get(),
                firebaseInstallationsProvider.get(),
                dataSourceProvider.get(),
                networkClientProvider.get(),
                preferencesManagerProvider.get(),
                simpleStorageProvider.get(),
                sessionManagerProvider.get(),
                tokenStoreProvider.get(),
                userProvider.get(),
                authRestApiProvider.get());
    }
}
