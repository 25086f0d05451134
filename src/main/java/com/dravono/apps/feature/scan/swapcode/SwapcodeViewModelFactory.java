package com.dravono.apps.feature.scan.swapcode;

import com.dravono.apps.core.data.AccessRepository;

import h.c.e_2;

/**
 * Provider-based factory: each get() creates a new SwapcodeViewModel.
 */
public final class SwapcodeViewModelFactory implements e_2<SwapcodeViewModel> {

    private final j.a.a<AccessRepository> accessRepositoryProvider;

    public SwapcodeViewModelFactory(j.a.a<AccessRepository> accessRepositoryProvider) {
        this.accessRepositoryProvider = accessRepositoryProvider;
    }

    public static SwapcodeViewModelFactory create(j.a.a<AccessRepository> accessRepositoryProvider) {
        return new SwapcodeViewModelFactory(accessRepositoryProvider);
    }

    public static SwapcodeViewModel newInstance(AccessRepository accessRepository) {
        return new SwapcodeViewModel(accessRepository);
    }

    @Override
    public SwapcodeViewModel get() {
        // The repository is resolved from the provider on each call.
        return newInstance(this.accessRepositoryProvider.get());
    }
}
