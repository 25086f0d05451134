/*
 * Supplies AppInitializer instances through Dagger's Factory interface. create wraps four
 * providers, and each get call pulls one value from every provider and passes them to newInstance,
 * which calls the AppInitializer constructor. Nothing is cached, so each get yields a new
 * AppInitializer with its own once-only flag.
 */
package com.dravono.apps.android;

import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.UserRepository;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class AppInitializerFactory implements Factory<AppInitializer> {

  /**
   * The four providers are stored in the order of the AppInitializer constructor's parameters and
   * are read only inside get.
   */
  private final Provider<UserRepository> userRepositoryProvider;
  private final Provider<ChatRepository> chatsRepositoryProvider;
  private final Provider<ConfigRepository> configRepositoryProvider;
  private final Provider<Scheduler> ioSchedulerProvider;

  public AppInitializerFactory(Provider<UserRepository> userRepositoryProvider,
                               Provider<ChatRepository> chatsRepositoryProvider,
                               Provider<ConfigRepository> configRepositoryProvider,
                               Provider<Scheduler> ioSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.chatsRepositoryProvider = chatsRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  /**
   * Static equivalent of the constructor. It does not null-check the providers, so a null provider
   * fails only when get is first called.
   */
  public static AppInitializerFactory create(Provider<UserRepository> userRepositoryProvider,
                                             Provider<ChatRepository> chatsRepositoryProvider,
                                             Provider<ConfigRepository> configRepositoryProvider,
                                             Provider<Scheduler> ioSchedulerProvider) {
    return new AppInitializerFactory(
        userRepositoryProvider, chatsRepositoryProvider, configRepositoryProvider, ioSchedulerProvider);
  }

  /**
   * Builds straight from ready values without going through the providers. The AppInitializer
   * constructor's null checks still apply to the four arguments.
   */
  public static AppInitializer newInstance(UserRepository userRepository,
                                           ChatRepository chatsRepository,
                                           ConfigRepository configRepository,
                                           Scheduler ioScheduler) {
    return new AppInitializer(userRepository, chatsRepository, configRepository, ioScheduler);
  }

  @Override
  public AppInitializer get() {
    // Each provider is asked once per get call, in the constructor's argument order.
    return newInstance(
        userRepositoryProvider.get(),
        chatsRepositoryProvider.get(),
        configRepositoryProvider.get(),
        ioSchedulerProvider.get());
  }
}
