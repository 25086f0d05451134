/*
 * Dagger factory for MyCriteriaViewModel. get reads the repository from its provider on every
 * call, so each call builds a new view model. create and newInstance are static entry points:
 * create wraps a provider in a factory, and newInstance takes the repository directly.
 */
package com.dravono.apps.android.ui.person.list.criteria;

import com.dravono.apps.core.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCriteriaViewModelFactory implements Factory<MyCriteriaViewModel> {
    private final Provider<UserRepository> userRepositoryProvider;

    public MyCriteriaViewModelFactory(Provider<UserRepository> userRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static MyCriteriaViewModelFactory create(Provider<UserRepository> userRepositoryProvider) {
        return new MyCriteriaViewModelFactory(userRepositoryProvider);
    }

    public static MyCriteriaViewModel newInstance(UserRepository userRepository) {
        return new MyCriteriaViewModel(userRepository);
    }

    @Override
    public MyCriteriaViewModel get() {
        // The provider is read on every call, not cached in the factory.
        return newInstance((UserRepository)this.userRepositoryProvider.get());
    }
}
