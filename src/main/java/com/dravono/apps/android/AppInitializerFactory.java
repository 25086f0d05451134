package com.dravono.apps.android;

import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.UserRepository;

import i.e.a.b.t_2;

/**
 * Injection factory: each get() pulls fresh values from the providers and builds a new
 * AppInitializer, so the once-only guard applies per instance, not globally.
 */
public final class AppInitializerFactory implements h.c.e_2<AppInitializer> {

  private final j.a.a<UserRepository> userRepositoryProvider;
  private final j.a.a<ChatRepository> chatsRepositoryProvider;
  private final j.a.a<ConfigRepository> configRepositoryProvider;
  private final j.a.a<t_2> ioSchedulerProvider;

  public AppInitializerFactory(j.a.a<UserRepository> userRepositoryProvider,
                               j.a.a<ChatRepository> chatsRepositoryProvider,
                               j.a.a<ConfigRepository> configRepositoryProvider,
                               j.a.a<t_2> ioSchedulerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.chatsRepositoryProvider = chatsRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
  }

  /**
   * Static creation entry point for generated injection code; it only stores the providers and
   * resolves nothing yet.
   */
  public static AppInitializerFactory create(j.a.a<UserRepository> userRepositoryProvider,
                                             j.a.a<ChatRepository> chatsRepositoryProvider,
                                             j.a.a<ConfigRepository> configRepositoryProvider,
                                             j.a.a<t_2> ioSchedulerProvider) {
    return new AppInitializerFactory(
        userRepositoryProvider, chatsRepositoryProvider, configRepositoryProvider, ioSchedulerProvider);
  }

  public static AppInitializer newInstance(UserRepository userRepository,
                                           ChatRepository chatsRepository,
                                           ConfigRepository configRepository,
                                           t_2 ioScheduler) {
    return new AppInitializer(userRepository, chatsRepository, configRepository, ioScheduler);
  }

  @Override
  public AppInitializer get() {
    // Providers are resolved in constructor order; any provider's failure propagates and no
    // initializer is built.
    return newInstance(
        userRepositoryProvider.get(),
        chatsRepositoryProvider.get(),
        configRepositoryProvider.get(),
        ioSchedulerProvider.get());
  }
}
