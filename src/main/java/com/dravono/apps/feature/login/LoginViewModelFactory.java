/*
 * Builds LoginViewModel instances for Dagger from one AccessRepository provider. create and the
 * constructor store the provider, and each get() resolves it and builds a new view model through
 * newInstance.
 */
package com.dravono.apps.feature.login;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dravono.apps.core.data.AccessRepository;

public final class LoginViewModelFactory implements Factory<LoginViewModel> {
    private final Provider<AccessRepository> accessRepositoryProvider;

    public LoginViewModelFactory(Provider<AccessRepository> accessRepositoryProvider) {
        this.accessRepositoryProvider = accessRepositoryProvider;
    }

    public static LoginViewModelFactory create(Provider<AccessRepository> accessRepositoryProvider) {
        return new LoginViewModelFactory(accessRepositoryProvider);
    }

    public static LoginViewModel newInstance(AccessRepository accessRepository) {
        return new LoginViewModel(accessRepository);
    }

    @Override
    public LoginViewModel get() {
        // The provider is read on every call, so repeated get() calls each build a separate view
        // model.
        return newInstance(this.accessRepositoryProvider.get());
    }
}
