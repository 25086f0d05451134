/*
 * Builds VideoChatViewModel instances for Dagger. The constructor, or the static create, stores
 * six Providers. Each get() call then asks every provider for a value and passes them in order to
 * newInstance. newInstance builds the view model directly from values that are already resolved,
 * so callers holding plain objects can skip the providers.
 */
package com.dravono.apps.feature.chat.video;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

import dagger.internal.Factory;

import android.content.Context;

import com.google.gson.Gson;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ChatRepository;

public final class VonageViewModelFactory implements Factory<VideoChatViewModel> {
  private final Provider<Context> context;

  private final Provider<AccessRepository> accessRepository;

  private final Provider<Gson> gson;

  private final Provider<ChatRepository> dataStore;

  private final Provider<Scheduler> scheduler;

  private final Provider<AudioActivityTracker> navigator;

  public VonageViewModelFactory(Provider<Context> context, Provider<AccessRepository> accessRepository,
      Provider<Gson> gson, Provider<ChatRepository> dataStore, Provider<Scheduler> scheduler,
      Provider<AudioActivityTracker> navigator) {
    this.context = context;
    this.accessRepository = accessRepository;
    this.gson = gson;
    this.dataStore = dataStore;
    this.scheduler = scheduler;
    this.navigator = navigator;
  }

  public static VonageViewModelFactory create(Provider<Context> context,
      Provider<AccessRepository> accessRepository, Provider<Gson> gson,
      Provider<ChatRepository> dataStore, Provider<Scheduler> scheduler,
      Provider<AudioActivityTracker> navigator) {
    return new VonageViewModelFactory(context, accessRepository, gson, dataStore, scheduler, navigator);
  }

  /**
   * Arguments go to the VideoChatViewModel constructor in the same order they are declared here,
   * so adding or reordering a dependency means changing this call, create and the constructor
   * together.
   */
  public static VideoChatViewModel newInstance(Context context, AccessRepository accessRepository,
      Gson gson, ChatRepository dataStore, Scheduler scheduler, AudioActivityTracker navigator) {
    return new VideoChatViewModel(context, accessRepository, gson, dataStore, scheduler, navigator);
  }

  @Override
  public VideoChatViewModel get() {
    // Nothing is cached: every get() resolves all six providers again and constructs a new
    // VideoChatViewModel.
    return newInstance(context.get(), accessRepository.get(), gson.get(), dataStore.get(), scheduler.get(), navigator.get());
  }
}
