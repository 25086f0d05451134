/*
 * Supplies OfflineScanListViewModel instances to a Dagger graph: create wraps four providers in a
 * factory, and get pulls one value from each and hands them to newInstance, which calls the view
 * model's constructor. Arguments pass by position in the order Context, UtilityRepository,
 * UserRepository, Scheduler. When wiring, follow the provider types rather than the field names.
 */
package com.dravono.apps.android.ui.scan.offline;

import android.content.Context;

import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class OfflineScanFactory implements Factory<OfflineScanListViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UtilityRepository> userRepositoryProvider;

  private final Provider<UserRepository> eventRepositoryProvider;

  private final Provider<Scheduler> scanStoreProvider;

  public OfflineScanFactory(Provider<Context> contextProvider,
      Provider<UtilityRepository> userRepositoryProvider,
      Provider<UserRepository> eventRepositoryProvider, Provider<Scheduler> scanStoreProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.scanStoreProvider = scanStoreProvider;
  }

  public static OfflineScanFactory create(Provider<Context> contextProvider,
      Provider<UtilityRepository> userRepositoryProvider,
      Provider<UserRepository> eventRepositoryProvider,
      Provider<Scheduler> scanStoreProvider) {
    return new OfflineScanFactory(contextProvider, userRepositoryProvider, eventRepositoryProvider, scanStoreProvider);
  }

  public static OfflineScanListViewModel newInstance(Context context,
      UtilityRepository userRepository, UserRepository eventRepository, Scheduler scanStore) {
    return new OfflineScanListViewModel(context, userRepository, eventRepository, scanStore);
  }

  @Override
  public OfflineScanListViewModel get() {
    // Each call reads every provider again and constructs a new view model. Whether the injected
    // objects are shared between calls depends on how the providers are scoped.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), eventRepositoryProvider.get(), scanStoreProvider.get());
  }
}
