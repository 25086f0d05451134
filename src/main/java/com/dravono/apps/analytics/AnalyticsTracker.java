package com.dravono.apps.analytics;

import com.dravono.apps.data.SessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Records what the user does for the app's analytics (Firebase Analytics); started once by the
 * application, from then on every event is tagged with the signed-in user.
 */
public class AnalyticsTracker {
    private final FirebaseAnalytics analytics;
    private final SessionManager sessionManager;

    public AnalyticsTracker(FirebaseAnalytics analytics, SessionManager sessionManager) {
        this.analytics = analytics;
        this.sessionManager = sessionManager;
    }

    /**
     * Follows the signed-in user: each stored self user tags the later events.
     */
    public void start() {
        this.sessionManager.getSelfObservable().subscribe(user -> setUserId(user.getUserId()));
    }

    /**
     * Tags every later event with the signed-in user.
     */
    public void setUserId(String userId) {
        this.analytics.setUserId(userId);
    }

    // ---- exhibitors and products ----

    public void trackProductViewed(String eventId, String productId) {
        log("product_viewed", "event_id", eventId, "product_id", productId);
    }

    public void trackProductSelectedWithinCategory(String eventId, String viewId, String filterValueId) {
        log("product_filter_selected", "event_id", eventId, "view_id", viewId, "filter_value_id", filterValueId);
    }

    public void trackSearchQueryEntered(String eventId, String viewId, String query) {
        log("search", "event_id", eventId, "view_id", viewId, "query", query);
    }

    private void log(String event, String... keysAndValues) {
        android.os.Bundle params = new android.os.Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        this.analytics.logEvent(event, params);
    }

    /**
     * A person's profile shown in an event.
     */
    public void trackUserView(String eventId, String userId) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("event_id", eventId);
        params.putString("user_id", userId);
        this.analytics.logEvent("user_view", params);
    }
}
