/*
 * A Dagger factory for ScanViewModel that holds three providers. On each get it takes a Context, a
 * UserRepository and an AppStateManager from them and builds a new view model through newInstance.
 * The static create wraps a set of providers, and newInstance builds directly from values that are
 * already available.
 */
package app.scan.ui;

import android.content.Context;

import app.state.AppStateManager;

import com.dravono.apps.core.data.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanViewModelFactory implements Factory<ScanViewModel> {
   private final Provider<Context> contextProvider;
   private final Provider<UserRepository> userRepositoryProvider;
   private final Provider<AppStateManager> appStateManagerProvider;

   @Override
   public ScanViewModel get() {
      // Each call asks all three providers again and returns a new ScanViewModel; this factory
      // caches nothing.
      return newInstance(this.contextProvider.get(), this.userRepositoryProvider.get(), this.appStateManagerProvider.get());
   }

   public ScanViewModelFactory(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider, Provider<AppStateManager> appStateManagerProvider) {
      this.contextProvider = contextProvider;
      this.userRepositoryProvider = userRepositoryProvider;
      this.appStateManagerProvider = appStateManagerProvider;
   }

   public static ScanViewModelFactory create(Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider, Provider<AppStateManager> appStateManagerProvider) {
      return new ScanViewModelFactory(contextProvider, userRepositoryProvider, appStateManagerProvider);
   }

   public static ScanViewModel newInstance(Context context, UserRepository userRepository, AppStateManager appStateManager) {
      return new ScanViewModel(context, userRepository, appStateManager);
   }
}
