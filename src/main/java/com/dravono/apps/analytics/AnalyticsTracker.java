package com.dravono.apps.analytics;

/**
 * Records what the user does for the app's analytics; the app binds the implementation.
 */
public interface AnalyticsTracker {
    /**
     * Tags every later event with the signed-in user.
     */
    void setUserId(String userId);
}
