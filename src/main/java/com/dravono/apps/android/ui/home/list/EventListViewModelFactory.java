/*
 * Dagger factory for EventListViewModel. Each get call pulls a DateFormatter and a
 * DateTimeProvider from the two providers and builds a new view model. create wraps the providers,
 * and newInstance builds the view model directly from ready values without going through
 * providers.
 */
package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.core.ui.utils.date.DateFormatter;

import app.cache.DateTimeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventListViewModelFactory implements Factory<EventListViewModel> {
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<DateTimeProvider> clockProvider;

    @Override
    public EventListViewModel get() {
        // The providers are queried on every call, so two calls return two separate view models.
        return newInstance(dateFormatterProvider.get(), clockProvider.get());
    }

   public static EventListViewModelFactory create(Provider<DateFormatter> dateFormatterProvider, Provider<DateTimeProvider> clockProvider) {
       return new EventListViewModelFactory(dateFormatterProvider, clockProvider);
   }

    public EventListViewModelFactory(Provider<DateFormatter> dateFormatterProvider, Provider<DateTimeProvider> clockProvider) {
        this.dateFormatterProvider = dateFormatterProvider;
        this.clockProvider = clockProvider;
    }

public static EventListViewModel newInstance(DateFormatter dateFormatterProvider, DateTimeProvider clockProvider) {
        return new EventListViewModel(dateFormatterProvider, clockProvider);
    }

}
