/*
 * Dagger factory for WelcomeViewModel. get takes an AccessRepository from the provider on each
 * call, so every call builds a new view model. create and newInstance are the static entry points
 * for making the factory or the model directly.
 */
package com.dravono.apps.feature.login.welcome;

import com.dravono.apps.core.data.AccessRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModelFactory implements Factory<WelcomeViewModel> {
    private final Provider<AccessRepository> provider;

    public WelcomeViewModelFactory(Provider<AccessRepository> provider) {
        this.provider = provider;
    }

    public static WelcomeViewModelFactory create(Provider<AccessRepository> provider) {
        return new WelcomeViewModelFactory(provider);
    }

    public static WelcomeViewModel newInstance(AccessRepository accessRepository) {
        return new WelcomeViewModel(accessRepository);
    }

    @Override
    public WelcomeViewModel get() {
        return newInstance(this.provider.get());
    }
}
