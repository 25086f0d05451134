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
