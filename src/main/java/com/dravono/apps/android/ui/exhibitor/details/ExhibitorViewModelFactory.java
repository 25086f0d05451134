/*
 * Builds an ExhibitorDetailsMapper for dependency injection from a Context, SessionManager,
 * EventsMemoryCache and PreferencesManager. Every get() resolves all four providers again and
 * constructs a new mapper, so any sharing depends on how the providers are scoped.
 */
package com.dravono.apps.android.ui.exhibitor.details;

import android.content.Context;

import com.dravono.apps.core.data.EventsMemoryCache;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.data.SessionManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExhibitorViewModelFactory implements Factory<ExhibitorDetailsMapper> {
    private final Provider<Context> contextProvider;
    private final Provider<EventsMemoryCache> repositoryProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    /**
     * The parameter order is context, session manager, cache, preferences, which is the order
     * get() passes values to the mapper. The cache provider is stored in repositoryProvider.
     */
    public ExhibitorViewModelFactory(Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider, Provider<EventsMemoryCache> repositoryProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        this.contextProvider = contextProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    public static ExhibitorViewModelFactory create(Provider<Context> contextProvider, Provider<SessionManager> sessionManagerProvider, Provider<EventsMemoryCache> repositoryProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        return new ExhibitorViewModelFactory(contextProvider, sessionManagerProvider, repositoryProvider, preferencesManagerProvider);
    }

    /**
     * Constructs the mapper from already-resolved values without going through the providers.
     */
    public static ExhibitorDetailsMapper newInstance(Context context, SessionManager sessionManager, EventsMemoryCache eventsMemoryCache, PreferencesManager preferencesManager) {
        return new ExhibitorDetailsMapper(context, sessionManager, eventsMemoryCache, preferencesManager);
    }

    @Override // javax.inject.Provider
    public ExhibitorDetailsMapper get() {
        // Resolves the providers in mapper argument order; nothing is cached between calls.
        return newInstance(this.contextProvider.get(), this.sessionManagerProvider.get(), this.repositoryProvider.get(), this.preferencesManagerProvider.get());
    }
}
