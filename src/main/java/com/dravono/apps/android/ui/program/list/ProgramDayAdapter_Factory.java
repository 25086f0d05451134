package com.dravono.apps.android.ui.program.list;

import android.content.Context;

import com.dravono.apps.core.ui.utils.date.DateFormatter;

import app.program.card.ToggleProgramBookmark;
import app.cache.DateTimeProvider;

/**
 * Dagger factory that, despite its name, builds ProgramListPresenter2 from four providers.
 */
public final class ProgramDayAdapter_Factory implements h.c.e_2<ProgramListPresenter2> {
   private final j.a.a<Context> contextProvider;
   private final j.a.a<ToggleProgramBookmark> coloringProvider;
   private final j.a.a<DateTimeProvider> dataSourceProvider;
   private final j.a.a<DateFormatter> formatterProvider;

   public ProgramDayAdapter_Factory(j.a.a<Context> contextProvider, j.a.a<ToggleProgramBookmark> coloringProvider,
         j.a.a<DateTimeProvider> dataSourceProvider, j.a.a<DateFormatter> formatterProvider) {
      this.contextProvider = contextProvider;
      this.coloringProvider = coloringProvider;
      this.dataSourceProvider = dataSourceProvider;
      this.formatterProvider = formatterProvider;
   }

   @Override
   public ProgramListPresenter2 get() {
      // Each provider is resolved on every get, so each call yields a new instance.
      return newInstance(this.contextProvider.get(), this.coloringProvider.get(), this.dataSourceProvider.get(),
            this.formatterProvider.get());
   }

   public static ProgramDayAdapter_Factory create(j.a.a<Context> contextProvider,
         j.a.a<ToggleProgramBookmark> coloringProvider, j.a.a<DateTimeProvider> dataSourceProvider,
         j.a.a<DateFormatter> formatterProvider) {
      return new ProgramDayAdapter_Factory(contextProvider, coloringProvider, dataSourceProvider, formatterProvider);
   }

   public static ProgramListPresenter2 newInstance(Context context, ToggleProgramBookmark coloring,
         DateTimeProvider dataSource, DateFormatter formatter) {
      return new ProgramListPresenter2(context, coloring, dataSource, formatter);
   }
}
