/*
 * A Dagger factory that creates a CompanyEditViewModel with a UserRepository taken from an
 * injected provider.
 */
package com.dravono.apps.android.ui.person.company;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dravono.apps.core.data.UserRepository;

public final class CompanyPresenterFactory implements Factory<CompanyEditViewModel> {
  private final Provider<UserRepository> repositoryProvider;

  public CompanyPresenterFactory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CompanyEditViewModel get() {
    // A new view model is built on every get(), using whatever repository the provider returns at
    // that moment.
    return newInstance(repositoryProvider.get());
  }

  public static CompanyPresenterFactory create(Provider<UserRepository> repositoryProvider) {
    return new CompanyPresenterFactory(repositoryProvider);
  }

  /**
   * Static path for creating the view model without a factory instance.
   */
  public static CompanyEditViewModel newInstance(UserRepository repository) {
    return new CompanyEditViewModel(repository);
  }
}
