/*
 * Dagger factory that builds a GeneralPresenter from three injected providers. get() reads each
 * provider at call time and passes the values to newInstance, while create and newInstance offer
 * the same wiring statically.
 */
package com.dravono.apps.android.ui.home.general;

import android.content.Context;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import app.cache.DateTimeProvider;

public final class GeneralPresenterFactory implements Factory<GeneralPresenter>
{
    private final Provider<Context> contextProvider;
    private final Provider<DateTimeProvider> clockProvider;
    private final Provider<Scheduler> schedulerProvider;

    public GeneralPresenterFactory(Provider<Context> contextProvider, Provider<DateTimeProvider> clockProvider, Provider<Scheduler> schedulerProvider)
    {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static GeneralPresenterFactory create(Provider<Context> contextProvider, Provider<DateTimeProvider> clockProvider, Provider<Scheduler> schedulerProvider)
    {
        return new GeneralPresenterFactory(contextProvider, clockProvider, schedulerProvider);
    }

    public static GeneralPresenter newInstance(Context context, DateTimeProvider clock, Scheduler scheduler)
    {
        return new GeneralPresenter(context, clock, scheduler);
    }

    @Override
    public GeneralPresenter get()
    {
        // Builds a new presenter on every call; this factory caches nothing.
        return newInstance(contextProvider.get(), clockProvider.get(), schedulerProvider.get());
    }
}
