package com.dravono.apps.android.ui.program.list;

import common.mobile.kit.analytics.AnalyticsTracker;

/**
 * Dagger factory that builds a new presenter on every get.
 */
public final class ProgramListPresenter_Factory implements h.c.e_2<ProgramListPresenter> {
   private final j.a.a<AnalyticsTracker> analyticsProvider;

   public ProgramListPresenter_Factory(j.a.a<AnalyticsTracker> analyticsProvider) {
      this.analyticsProvider = analyticsProvider;
   }

   @Override
   public ProgramListPresenter get() {
      return newInstance(this.analyticsProvider.get());
   }

   public static ProgramListPresenter_Factory create(j.a.a<AnalyticsTracker> analyticsProvider) {
      return new ProgramListPresenter_Factory(analyticsProvider);
   }

   public static ProgramListPresenter newInstance(AnalyticsTracker analytics) {
      return new ProgramListPresenter(analytics);
   }
}
