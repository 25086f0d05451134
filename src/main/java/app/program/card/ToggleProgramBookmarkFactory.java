/*
 * Dagger factory that builds a ToggleProgramBookmark from three providers. get() asks each
 * provider for a value on every call and constructs a new use case. newInstance does the same from
 * ready objects, and create only wraps the providers.
 */
package app.program.card;

import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.data.SessionManager;

import app.state.AppStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToggleProgramBookmarkFactory implements Factory<ToggleProgramBookmark> {

    private final Provider<AppStateManager> appStateManagerProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<EventsRepository> eventsRepositoryProvider;
    public ToggleProgramBookmarkFactory(
            Provider<AppStateManager> appStateManagerProvider,
            Provider<SessionManager> sessionManagerProvider,
            Provider<EventsRepository> eventsRepositoryProvider
    ) {
        this.appStateManagerProvider = appStateManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
    }

    /**
     * Stores the providers without calling them, so no dependency is resolved until get() runs.
     */
    public static ToggleProgramBookmarkFactory create(
            Provider<AppStateManager> appStateManagerProvider,
            Provider<SessionManager> sessionManagerProvider,
            Provider<EventsRepository> eventsRepositoryProvider) {
        return new ToggleProgramBookmarkFactory(appStateManagerProvider, sessionManagerProvider, eventsRepositoryProvider);
    }

    public static ToggleProgramBookmark newInstance(
            AppStateManager appStateManager, SessionManager sessionManager, EventsRepository eventsRepository) {
        return new ToggleProgramBookmark(appStateManager, sessionManager, eventsRepository);
    }

    @Override
    public ToggleProgramBookmark get() {
        // Providers are read in constructor order: app state, then session, then the events
        // repository. Whether they hand out shared or new objects is up to the providers.
        return newInstance(
                appStateManagerProvider.get(),
                sessionManagerProvider.get(),
                eventsRepositoryProvider.get());
    }
}
