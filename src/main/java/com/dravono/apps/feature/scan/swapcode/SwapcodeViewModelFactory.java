/*
 * Builds swapcode view models for Dagger from a provider of the access repository. Each get call
 * fetches a repository from the provider and passes it to newInstance, so every call creates a new
 * view model. The static create and newInstance methods let generated code skip the provider when
 * it already holds the parts.
 */
package com.dravono.apps.feature.scan.swapcode;

import com.dravono.apps.core.data.AccessRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SwapcodeViewModelFactory implements Factory<SwapcodeViewModel> {

    private final Provider<AccessRepository> accessRepositoryProvider;

    public SwapcodeViewModelFactory(Provider<AccessRepository> accessRepositoryProvider) {
        this.accessRepositoryProvider = accessRepositoryProvider;
    }

    public static SwapcodeViewModelFactory create(Provider<AccessRepository> accessRepositoryProvider) {
        return new SwapcodeViewModelFactory(accessRepositoryProvider);
    }

    public static SwapcodeViewModel newInstance(AccessRepository accessRepository) {
        return new SwapcodeViewModel(accessRepository);
    }

    @Override
    public SwapcodeViewModel get() {
        return newInstance(this.accessRepositoryProvider.get());
    }
}
