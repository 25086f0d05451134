/*
 * Supplies MeViewModel instances to Dagger from seven dependency providers. The providers are
 * stored once at construction. Each get() call pulls one value from every provider and hands them,
 * in constructor order, to newInstance, which is the only place here that calls the MeViewModel
 * constructor. create is a static shorthand for the constructor, and newInstance can be called
 * directly when the seven dependencies are already resolved.
 */
package com.dravono.apps.android.ui.me;

import android.content.Context;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;

import app.state.AppStateManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new MeViewModel on every get(); it holds providers, not instances,
 * so each dependency is resolved only when a presenter is requested.
 */
public final class MeViewModelFactory implements Factory<MeViewModel> {
    /**
     * Field names are kept as they stand; the provided type, not the name, decides which
     * constructor slot each one fills.
     */
    private final Provider<Context> contextProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<ConfigRepository> eventRepositoryProvider;
    private final Provider<AccessRepository> cacheProvider;
    private final Provider<PreferencesManager> preferencesProvider;
    private final Provider<AppStateManager> analyticsProvider;
    private final Provider<UtilityRepository> sessionProvider;

    /**
     * The order of the seven providers must match the MeViewModel constructor, because get()
     * forwards them by position.
     */
    public MeViewModelFactory(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConfigRepository> eventRepositoryProvider, Provider<AccessRepository> cacheProvider, Provider<PreferencesManager> preferencesProvider, Provider<AppStateManager> analyticsProvider, Provider<UtilityRepository> sessionProvider) {
        this.contextProvider = contextProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.cacheProvider = cacheProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public MeViewModel get() {
        // Calls get() on all seven providers in declaration order before constructing anything, so
        // a provider that throws stops the build and no MeViewModel is returned.
        return newInstance(this.contextProvider.get(), this.userRepositoryProvider.get(), this.eventRepositoryProvider.get(), this.cacheProvider.get(), this.preferencesProvider.get(), this.analyticsProvider.get(), this.sessionProvider.get());
    }

    /**
     * Static entry point that only wraps the constructor; it adds no caching, so each call yields
     * a separate factory.
     */
    public static MeViewModelFactory create(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider, Provider<ConfigRepository> eventRepositoryProvider, Provider<AccessRepository> cacheProvider, Provider<PreferencesManager> preferencesProvider, Provider<AppStateManager> analyticsProvider, Provider<UtilityRepository> sessionProvider) {
        return new MeViewModelFactory(contextProvider, userRepositoryProvider, eventRepositoryProvider, cacheProvider, preferencesProvider, analyticsProvider, sessionProvider);
    }

    /**
     * Builds the presenter from values that are already resolved; get() also routes through here.
     */
    public static MeViewModel newInstance(Context context, UserRepository userRepository, ConfigRepository eventRepository, AccessRepository cache, PreferencesManager preferences, AppStateManager analytics, UtilityRepository session) {
        return new MeViewModel(context, userRepository, eventRepository, cache, preferences, analytics, session);
    }
}
