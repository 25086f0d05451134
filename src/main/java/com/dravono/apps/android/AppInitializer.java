package com.dravono.apps.android;

import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.UserRepository;

import i.e.a.b.t_2;

import l.c0.d.k_2;

/**
 * Only configRepository is kept; the other arguments are checked for null and then dropped.
 */
public final class AppInitializer {

  private final ConfigRepository configRepository;
  private boolean initOnce;

  public AppInitializer(UserRepository userRepository, ChatRepository chatsRepository,
                        ConfigRepository configRepository, t_2 ioScheduler) {
    k_2.h(userRepository, "userRepository");
    k_2.h(chatsRepository, "chatsRepository");
    k_2.h(configRepository, "configRepository");
    k_2.h(ioScheduler, "ioScheduler");
    this.configRepository = configRepository;
  }

  public final void initialize() {
    // Guards against repeat calls, so refresh runs at most once per instance. The flag is not
    // synchronized, so concurrent first calls may both refresh.
    if (initOnce) {
      return;
    }

    initOnce = true;

    configRepository.refresh();
  }
}
