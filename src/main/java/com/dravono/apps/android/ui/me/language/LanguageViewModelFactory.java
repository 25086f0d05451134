/*
 * Dagger factory for LanguageViewModel: get() asks each of the three providers for a value on
 * every call and passes them to the constructor as user repository, utility repository, context,
 * so each call builds a new view model.
 */
package com.dravono.apps.android.ui.me.language;

import android.content.Context;

import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageViewModelFactory implements Factory<LanguageViewModel> {

    private final Provider<Context> contextProvider;

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<UtilityRepository> utilityRepositoryProvider;

    public LanguageViewModelFactory(Provider<UserRepository> userRepositoryProvider, Provider<UtilityRepository> utilityRepositoryProvider, Provider<Context> contextProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.utilityRepositoryProvider = utilityRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Same as the constructor, kept as a static entry point.
     */
    public static LanguageViewModelFactory create(Provider<UserRepository> userRepositoryProvider, Provider<UtilityRepository> utilityRepositoryProvider, Provider<Context> contextProvider) {
        return new LanguageViewModelFactory(userRepositoryProvider, utilityRepositoryProvider, contextProvider);
    }

    /**
     * Builds a view model straight from ready instances, skipping the providers, with the same
     * argument order as get().
     */
    public static LanguageViewModel newInstance(UserRepository userRepositoryProvider, UtilityRepository utilityRepositoryProvider, Context contextProvider) {
        return new LanguageViewModel(userRepositoryProvider, utilityRepositoryProvider, contextProvider);
    }

    @Override
    public LanguageViewModel get() {
        return newInstance(this.userRepositoryProvider.get(), this.utilityRepositoryProvider.get(), this.contextProvider.get());
    }
}
