/*
 * Supplies EventViewModel instances for Dagger by holding one Provider per dependency and
 * resolving all six each time get is called. The static create method builds the factory from
 * providers, while newInstance builds a view model directly from values that are already resolved.
 * get resolves the providers and delegates to newInstance.
 */
package com.dravono.apps.android.ui.home.event;

import android.content.Context;

import com.dravono.apps.core.data.PreferencesManager;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import com.dravono.apps.analytics.AnalyticsTracker;
import app.coloring.ColoringManager;

public final class EventViewModelFactory implements Factory<EventViewModel> {
  /**
   * Providers are stored unresolved, and nothing is fetched from them until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ColoringManager> repositoryProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  /**
   * This and mainSchedulerProvider share the Scheduler type and are told apart only by position.
   * The order of arguments in create, the constructor and get must therefore match.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<PreferencesManager> preferencesProvider;

  public EventViewModelFactory(Provider<Context> contextProvider,
      Provider<ColoringManager> repositoryProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<PreferencesManager> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static EventViewModelFactory create(Provider<Context> contextProvider,
      Provider<ColoringManager> repositoryProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<PreferencesManager> preferencesProvider) {
    return new EventViewModelFactory(contextProvider, repositoryProvider, trackerProvider, ioSchedulerProvider, mainSchedulerProvider, preferencesProvider);
  }

  public static EventViewModel newInstance(Context context, ColoringManager repository,
      AnalyticsTracker tracker, Scheduler ioScheduler, Scheduler mainScheduler, PreferencesManager preferencesManager) {
    return new EventViewModel(context, repository, tracker, mainScheduler, ioScheduler, preferencesManager);
  }

  @Override
  public EventViewModel get() {
    // Each call asks every provider again, so every call builds a new EventViewModel. Whether the
    // dependencies themselves are shared depends on what each provider returns.
    return newInstance(contextProvider.get(), repositoryProvider.get(), trackerProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get(), preferencesProvider.get());
  }
}
