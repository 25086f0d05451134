/*
 * A Dagger factory that builds a CompanyListPresenter from an injected UserRepository provider.
 */
package com.dravono.apps.android.ui.person.company;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dravono.apps.core.data.UserRepository;

public final class CompanyListPresenterFactory implements Factory<CompanyListPresenter> {
  private final Provider<UserRepository> repositoryProvider;

  public CompanyListPresenterFactory(Provider<UserRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CompanyListPresenter get() {
    // Each get() asks the provider for a repository and returns a new presenter, and no instance
    // is cached.
    return newInstance(repositoryProvider.get());
  }

  public static CompanyListPresenterFactory create(Provider<UserRepository> repositoryProvider) {
    return new CompanyListPresenterFactory(repositoryProvider);
  }

  /**
   * Static path for creating a presenter without a factory instance.
   */
  public static CompanyListPresenter newInstance(UserRepository repository) {
    return new CompanyListPresenter(repository);
  }
}
