/*
 * Dagger Factory for MapwizeViewModel. Each get() pulls a MapwizeRepository from the injected
 * Provider and passes it to newInstance, so every call builds a new view model. create and
 * newInstance let callers wire it without holding a factory instance.
 */
package com.dravono.apps.android.ui.mapwize;

import com.dravono.apps.core.data.MapwizeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapwizeViewModelFactory implements Factory<MapwizeViewModel> {
  private final Provider<MapwizeRepository> provider;

  public MapwizeViewModelFactory(Provider<MapwizeRepository> provider) {
    this.provider = provider;
  }

  @Override
  public MapwizeViewModel get() {
    return newInstance(provider.get());
  }

  public static MapwizeViewModelFactory create(Provider<MapwizeRepository> provider) {
    return new MapwizeViewModelFactory(provider);
  }

  public static MapwizeViewModel newInstance(MapwizeRepository repository) {
    return new MapwizeViewModel(repository);
  }
}
