/*
 * Dagger factory for FilterFragmentPresenter. It holds providers for the ColoringManager and the
 * main Scheduler and builds a new presenter from them on each request. create wraps the two
 * providers, and newInstance builds a presenter directly from already resolved dependencies.
 */
package com.dravono.apps.android.ui.filter;

import app.coloring.ColoringManager;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class FilterFragmentPresenterFactory implements Factory<FilterFragmentPresenter> {
    private final Provider<ColoringManager> coloringManagerProvider;
    private final Provider<Scheduler> mainSchedulerProvider;

    public FilterFragmentPresenterFactory(Provider<ColoringManager> coloringManagerProvider, Provider<Scheduler> mainSchedulerProvider) {
        this.coloringManagerProvider = coloringManagerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }

    public static FilterFragmentPresenterFactory create(Provider<ColoringManager> coloringManagerProvider, Provider<Scheduler> mainSchedulerProvider) {
        return new FilterFragmentPresenterFactory(coloringManagerProvider, mainSchedulerProvider);
    }

    public static FilterFragmentPresenter newInstance(ColoringManager coloringManager, Scheduler mainScheduler) {
        return new FilterFragmentPresenter(coloringManager, mainScheduler);
    }

    @Override
    public FilterFragmentPresenter get() {
        return newInstance(this.coloringManagerProvider.get(), this.mainSchedulerProvider.get());
    }
}
