package com.dravono.apps.feature.chat.video;

import android.content.Context;

import com.google.gson.Gson;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ChatRepository;

/**
 * Provider-backed factory that builds a new VideoChatViewModel on every get() call; each
 * constructor argument is a provider, so the dependencies are resolved lazily and not captured at
 * construction time.
 */
public final class VonageViewModelFactory implements h.c.e_2<VideoChatViewModel> {
  private final j.a.a<Context> context;

  private final j.a.a<AccessRepository> accessRepository;

  private final j.a.a<Gson> gson;

  private final j.a.a<ChatRepository> dataStore;

  private final j.a.a<i.e.a.b.t_2> scheduler;

  private final j.a.a<AudioActivityTracker> navigator;

  public VonageViewModelFactory(j.a.a<Context> context, j.a.a<AccessRepository> accessRepository,
      j.a.a<Gson> gson, j.a.a<ChatRepository> dataStore, j.a.a<i.e.a.b.t_2> scheduler,
      j.a.a<AudioActivityTracker> navigator) {
    this.context = context;
    this.accessRepository = accessRepository;
    this.gson = gson;
    this.dataStore = dataStore;
    this.scheduler = scheduler;
    this.navigator = navigator;
  }

  public static VonageViewModelFactory create(j.a.a<Context> context,
      j.a.a<AccessRepository> accessRepository, j.a.a<Gson> gson,
      j.a.a<ChatRepository> dataStore, j.a.a<i.e.a.b.t_2> scheduler,
      j.a.a<AudioActivityTracker> navigator) {
    return new VonageViewModelFactory(context, accessRepository, gson, dataStore, scheduler, navigator);
  }

  /**
   * Builds the view model directly from already-resolved dependencies, with no provider lookup;
   * arguments are passed through in the same order as the constructor.
   */
  public static VideoChatViewModel newInstance(Context context, AccessRepository accessRepository,
      Gson gson, ChatRepository dataStore, i.e.a.b.t_2 scheduler, AudioActivityTracker navigator) {
    return new VideoChatViewModel(context, accessRepository, gson, dataStore, scheduler, navigator);
  }

  @Override
  public VideoChatViewModel get() {
    // Every provider is asked again on each call, so a non-singleton binding yields fresh
    // dependency instances per view model.
    return newInstance(context.get(), accessRepository.get(), gson.get(), dataStore.get(), scheduler.get(), navigator.get());
  }
}
