/*
 * Builds SettingsViewModel instances for Dagger from four providers. get() asks every provider for
 * a value on each call and passes the values to newInstance in constructor order, so each call
 * yields a new view model. Whether the dependencies themselves are shared depends on how the
 * providers are bound. create only wraps the providers without resolving them.
 */
package com.dravono.apps.android.ui.me.settings;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.UserRepository;

import app.state.AppStateManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory to create SettingsViewModel.
 */
public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
    /**
     * Held unresolved; values are read only when get() runs.
     */
    private final Provider<AppStateManager> appStateManagerProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<AccessRepository> accessRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;

    public SettingsViewModelFactory(Provider<AppStateManager> appStateManagerProvider,
                                    Provider<UserRepository> userRepositoryProvider,
                                    Provider<AccessRepository> accessRepositoryProvider,
                                    Provider<ConfigRepository> configRepositoryProvider) {
        this.appStateManagerProvider = appStateManagerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.accessRepositoryProvider = accessRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    /**
     * Static entry point used in place of the constructor; it performs no checks and resolves
     * nothing.
     */
    public static SettingsViewModelFactory create(
            Provider<AppStateManager> appStateManagerProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<AccessRepository> accessRepositoryProvider,
            Provider<ConfigRepository> configRepositoryProvider) {
        return new SettingsViewModelFactory(
                appStateManagerProvider,
                userRepositoryProvider,
                accessRepositoryProvider,
                configRepositoryProvider
        );
    }

    /**
     * Creates a view model from dependencies that are already resolved; the SettingsViewModel
     * constructor rejects any null argument.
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
        // Argument order must match the SettingsViewModel constructor; the four parameter types
        // differ, so a swap would not compile.
        return newInstance(
                appStateManagerProvider.get(),
                userRepositoryProvider.get(),
                accessRepositoryProvider.get(),
                configRepositoryProvider.get()
        );
    }
}
