package com.dravono.apps.android.ui.me.settings;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.UserRepository;

import g.n.a.a.b.AppStateManager;

/**
 * Factory to create SettingsViewModel.
 */
public final class SettingsViewModelFactory implements h.c.e_2<SettingsViewModel> {
    /**
     * Providers are resolved on every get(), so each call builds a new view model with fresh
     * dependencies.
     */
    private final j.a.a<AppStateManager> appStateManagerProvider;
    private final j.a.a<UserRepository> userRepositoryProvider;
    private final j.a.a<AccessRepository> accessRepositoryProvider;
    private final j.a.a<ConfigRepository> configRepositoryProvider;

    public SettingsViewModelFactory(j.a.a<AppStateManager> appStateManagerProvider,
                                    j.a.a<UserRepository> userRepositoryProvider,
                                    j.a.a<AccessRepository> accessRepositoryProvider,
                                    j.a.a<ConfigRepository> configRepositoryProvider) {
        this.appStateManagerProvider = appStateManagerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.accessRepositoryProvider = accessRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    public static SettingsViewModelFactory create(
            j.a.a<AppStateManager> appStateManagerProvider,
            j.a.a<UserRepository> userRepositoryProvider,
            j.a.a<AccessRepository> accessRepositoryProvider,
            j.a.a<ConfigRepository> configRepositoryProvider) {
        return new SettingsViewModelFactory(
                appStateManagerProvider,
                userRepositoryProvider,
                accessRepositoryProvider,
                configRepositoryProvider
        );
    }

    /**
     * Creates the view model directly, without any providers.
     */
    public static SettingsViewModel newInstance(
            AppStateManager appStateManager,
            UserRepository userRepository,
            AccessRepository accessRepository,
            ConfigRepository configRepository) {
        return new SettingsViewModel(
                appStateManager,
                userRepository,
                accessRepository,
                configRepository
        );
    }

    @Override
    public SettingsViewModel get() {
        return newInstance(
                appStateManagerProvider.get(),
                userRepositoryProvider.get(),
                accessRepositoryProvider.get(),
                configRepositoryProvider.get()
        );
    }
}
