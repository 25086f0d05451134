package com.dravono.apps.android.ui.home.event;

import com.dravono.apps.analytics.AnalyticsTracker;

/**
 * Writes the Tracker straight into the fragment's field, so the field must be visible from this
 * package and non-private.
 */
public final class EventFragmentTrackingInjector {
  /**
   * Injects a Tracker as a property.
   *
   *
   * @param eventTabFragment EventTabFragment instance to inject property into
   * @param tracker injected property
   */
  public static void injectTracker(final EventFragment eventTabFragment, final AnalyticsTracker tracker) {
    eventTabFragment.analytics = tracker;
  }
}
