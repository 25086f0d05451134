package com.dravono.apps.feature.login;

import com.dravono.apps.core.data.AccessRepository;

/**
 * Provider-backed factory that creates a new LoginViewModel on every get() call.
 */
public final class LoginViewModelFactory implements h.c.e_2<LoginViewModel> {
    private final j.a.a<AccessRepository> accessRepositoryProvider;

    public LoginViewModelFactory(j.a.a<AccessRepository> accessRepositoryProvider) {
        this.accessRepositoryProvider = accessRepositoryProvider;
    }

    public static LoginViewModelFactory create(j.a.a<AccessRepository> accessRepositoryProvider) {
        return new LoginViewModelFactory(accessRepositoryProvider);
    }

    public static LoginViewModel newInstance(AccessRepository accessRepository) {
        return new LoginViewModel(accessRepository);
    }

    @Override
    public LoginViewModel get() {
        // The repository provider is asked each time a view model is built.
        return newInstance(this.accessRepositoryProvider.get());
    }
}
