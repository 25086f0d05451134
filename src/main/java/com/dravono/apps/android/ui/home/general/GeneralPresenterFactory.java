package com.dravono.apps.android.ui.home.general;

import android.content.Context;

import dagger.internal.Factory;
import i.e.a.b.t_2;
import javax.inject.Provider;
import shared.common.util.date.provider.DateProvider;

/**
 * Dagger factory that resolves the context, date provider and scheduler from their providers each
 * time get is called.
 */
public final class GeneralPresenterFactory implements Factory<GeneralPresenter>
{
    private final Provider<Context> contextProvider;
    private final Provider<DateProvider> clockProvider;
    private final Provider<t_2> schedulerProvider;

    public GeneralPresenterFactory(Provider<Context> contextProvider, Provider<DateProvider> clockProvider, Provider<t_2> schedulerProvider)
    {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static GeneralPresenterFactory create(Provider<Context> contextProvider, Provider<DateProvider> clockProvider, Provider<t_2> schedulerProvider)
    {
        return new GeneralPresenterFactory(contextProvider, clockProvider, schedulerProvider);
    }

    public static GeneralPresenter newInstance(Context context, DateProvider clock, t_2 scheduler)
    {
        return new GeneralPresenter(context, clock, scheduler);
    }

    @Override
    public GeneralPresenter get()
    {
        // Every call builds a new presenter; nothing is cached here.
        return newInstance(contextProvider.get(), clockProvider.get(), schedulerProvider.get());
    }
}
