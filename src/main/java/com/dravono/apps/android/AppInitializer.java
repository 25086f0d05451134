/*
 * Refreshes the app configuration at most once per instance. The constructor null-checks all four
 * dependencies but keeps only the config repository, and initialize sets a flag before it calls
 * refresh, so every later call returns at once.
 */
package com.dravono.apps.android;

import kotlin.jvm.internal.Intrinsics;

import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.UserRepository;

import io.reactivex.rxjava3.core.Scheduler;


public final class AppInitializer {

  private final ConfigRepository configRepository;
  private boolean initOnce;

  public AppInitializer(UserRepository userRepository, ChatRepository chatsRepository,
                        ConfigRepository configRepository, Scheduler ioScheduler) {
    Intrinsics.checkNotNullParameter(userRepository, "userRepository");
    Intrinsics.checkNotNullParameter(chatsRepository, "chatsRepository");
    Intrinsics.checkNotNullParameter(configRepository, "configRepository");
    Intrinsics.checkNotNullParameter(ioScheduler, "ioScheduler");
    this.configRepository = configRepository;
  }

  public final void initialize() {
    if (initOnce) {
      return;
    }

    // The flag is raised before refresh runs, so a call that re-enters initialize during refresh
    // does not refresh again, and neither does a later call after refresh throws.
    initOnce = true;

    configRepository.refresh();
  }
}
