/*
 * Dagger factory that creates a new ProgramListPresenter on each get call, taking the
 * AnalyticsTracker from its provider at that moment. create wraps a provider, and newInstance
 * calls the constructor directly.
 */
package com.dravono.apps.android.ui.program.list;

import com.dravono.apps.analytics.AnalyticsTracker;

public final class ProgramListPresenter_Factory implements dagger.internal.Factory<ProgramListPresenter> {
   private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

   public ProgramListPresenter_Factory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public ProgramListPresenter get() {
      return newInstance(this.analyticsProvider.get());
   }

   public static ProgramListPresenter_Factory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
      return new ProgramListPresenter_Factory(analyticsProvider);
   }

   public static ProgramListPresenter newInstance(AnalyticsTracker analytics) {
      return new ProgramListPresenter(analytics);
   }
}
