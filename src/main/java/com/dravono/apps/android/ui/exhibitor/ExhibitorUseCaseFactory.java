/*
 * Creates ExhibitorUseCase instances for Dagger from three providers, one per constructor
 * dependency. get pulls the current value from each provider and passes them to newInstance. The
 * static create and newInstance let callers build the factory or the use case directly.
 */
package com.dravono.apps.android.ui.exhibitor;

import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.data.SessionManager;

import app.state.AppStateManager;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExhibitorUseCaseFactory implements Factory<ExhibitorUseCase> {

    @Override
    public ExhibitorUseCase get() {
        // Each get call asks every provider again, so whether instances are shared depends on how
        // the providers are scoped, not on this factory.
        return newInstance((AppStateManager)this.stateManagerProvider.get(), (SessionManager)this.sessionManagerProvider.get(), (EventsRepository)this.eventsRepositoryProvider.get());
    }

    public ExhibitorUseCaseFactory(Provider<AppStateManager> stateManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<EventsRepository> eventsRepositoryProvider) {
        this.stateManagerProvider = stateManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
    }

    /**
     * This goes straight to the constructor, so it skips the providers but keeps the constructor's
     * null checks.
     */
    public static ExhibitorUseCase newInstance(AppStateManager stateManager, SessionManager sessionManager, EventsRepository eventsRepository) {
        return new ExhibitorUseCase(stateManager, sessionManager, eventsRepository);
    }

    /**
     * This only stores the providers; nothing is resolved until get is called.
     */
    public static ExhibitorUseCaseFactory create(Provider<AppStateManager> stateManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<EventsRepository> eventsRepositoryProvider) {
        return new ExhibitorUseCaseFactory(stateManagerProvider, sessionManagerProvider, eventsRepositoryProvider);
   }

    private final Provider<AppStateManager> stateManagerProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<EventsRepository> eventsRepositoryProvider;
}
