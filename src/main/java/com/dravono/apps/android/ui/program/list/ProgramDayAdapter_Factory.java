/*
 * Dagger factory that builds a ProgramListPresenter2 from four injected providers: a Context, a
 * ToggleProgramBookmark, a DateTimeProvider and a DateFormatter. create wraps the providers in a
 * factory. get pulls one value from each provider on every call and hands them to newInstance,
 * which calls the constructor directly. Each get call therefore yields a new presenter, with
 * whatever scoping the providers themselves apply.
 */
package com.dravono.apps.android.ui.program.list;

import android.content.Context;

import com.dravono.apps.core.ui.utils.date.DateFormatter;

import app.program.card.ToggleProgramBookmark;
import app.cache.DateTimeProvider;

public final class ProgramDayAdapter_Factory implements dagger.internal.Factory<ProgramListPresenter2> {
   private final javax.inject.Provider<Context> contextProvider;
   private final javax.inject.Provider<ToggleProgramBookmark> coloringProvider;
   private final javax.inject.Provider<DateTimeProvider> dataSourceProvider;
   private final javax.inject.Provider<DateFormatter> formatterProvider;

   public ProgramDayAdapter_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ToggleProgramBookmark> coloringProvider,
         javax.inject.Provider<DateTimeProvider> dataSourceProvider, javax.inject.Provider<DateFormatter> formatterProvider) {
      this.contextProvider = contextProvider;
      this.coloringProvider = coloringProvider;
      this.dataSourceProvider = dataSourceProvider;
      this.formatterProvider = formatterProvider;
   }

   @Override
   public ProgramListPresenter2 get() {
      return newInstance(this.contextProvider.get(), this.coloringProvider.get(), this.dataSourceProvider.get(),
            this.formatterProvider.get());
   }

   public static ProgramDayAdapter_Factory create(javax.inject.Provider<Context> contextProvider,
         javax.inject.Provider<ToggleProgramBookmark> coloringProvider, javax.inject.Provider<DateTimeProvider> dataSourceProvider,
         javax.inject.Provider<DateFormatter> formatterProvider) {
      return new ProgramDayAdapter_Factory(contextProvider, coloringProvider, dataSourceProvider, formatterProvider);
   }

   /**
    * Static entry point that needs no providers and can be used when the four values are already
    * at hand.
    */
   public static ProgramListPresenter2 newInstance(Context context, ToggleProgramBookmark coloring,
         DateTimeProvider dataSource, DateFormatter formatter) {
      return new ProgramListPresenter2(context, coloring, dataSource, formatter);
   }
}
