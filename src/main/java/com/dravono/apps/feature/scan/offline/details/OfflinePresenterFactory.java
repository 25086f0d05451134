/*
 * Builds offline scan presenters for Dagger from a provider of the utility repository. Each get
 * call asks the provider for a repository and passes it to newInstance, so every call yields a new
 * presenter. The static create and newInstance methods let generated code build the factory or a
 * presenter without going through the provider.
 */
package com.dravono.apps.feature.scan.offline.details;

import com.dravono.apps.core.data.UtilityRepository;

public final class OfflinePresenterFactory implements dagger.internal.Factory<OfflineScanPresenter> {

    private final javax.inject.Provider<UtilityRepository> utilityRepositoryProvider;

    public OfflinePresenterFactory(javax.inject.Provider<UtilityRepository> utilityRepositoryProvider) {
        this.utilityRepositoryProvider = utilityRepositoryProvider;
    }

    public static OfflinePresenterFactory create(javax.inject.Provider<UtilityRepository> utilityRepositoryProvider) {
        return new OfflinePresenterFactory(utilityRepositoryProvider);
    }

    public static OfflineScanPresenter newInstance(UtilityRepository utilityRepository) {
        return new OfflineScanPresenter(utilityRepository);
    }

    @Override
    public OfflineScanPresenter get() {
        // Whether the same repository comes back on each call depends on how the provider is
        // scoped; the factory itself caches nothing.
        return newInstance(this.utilityRepositoryProvider.get());
    }
}
