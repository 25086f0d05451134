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
        // Each emitted self user resets the tag, so a switch of account retags later events.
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

    public void trackExhibitorView(String eventId, String exhibitorId) {
        log("exhibitor_view", "event_id", eventId, "exhibitor_id", exhibitorId);
    }

    public void trackDocumentClicked(String eventId, String exhibitorId, String documentId) {
        log("document_clicked", "event_id", eventId, "exhibitor_id", exhibitorId, "document_id", documentId);
    }

    public void trackDocumentViewed(String eventId, String documentId) {
        log("document_viewed", "event_id", eventId, "document_id", documentId);
    }

    public void trackInformationOpened(String eventId, String exhibitorId, String informationId) {
        log("information_opened", "event_id", eventId, "exhibitor_id", exhibitorId, "information_id", informationId);
    }

    public void trackInformationClosed(String eventId, String exhibitorId, String informationId) {
        log("information_closed", "event_id", eventId, "exhibitor_id", exhibitorId, "information_id", informationId);
    }

    public void trackAdClicked(String eventId, String exhibitorId, String adId) {
        log("exhibitor_ad_clicked", "event_id", eventId, "exhibitor_id", exhibitorId, "ad_id", adId);
    }

    public void trackSlotsDisplayed(String eventId, String exhibitorId) {
        log("exhibitor_slots_displayed", "event_id", eventId, "exhibitor_id", exhibitorId);
    }

    public void trackVideoDisplayed(String eventId, String exhibitorId) {
        log("exhibitor_video_displayed", "event_id", eventId, "exhibitor_id", exhibitorId);
    }

    private void log(String event, String... keysAndValues) {
        android.os.Bundle params = new android.os.Bundle();
        // Arguments are read as key, value pairs. A trailing key without a value is dropped: ("a",
        // "1", "b") gives only a=1.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        this.analytics.logEvent(event, params);
    }

    // ---- events ----

    /** The user opened an event's page. */
    public void trackEventOpened(String eventId) {
        // A null otherKey adds just event_id.
        this.analytics.logEvent("event_opened", bundle("event_id", eventId, null, null));
    }

    /** The user opened a tile of an event's page. */
    public void trackEventClick(String eventId, String viewName) {
        this.analytics.logEvent("event_view_click", bundle("event_id", eventId, "view_name", viewName));
    }

    /** The user tapped a sponsor on an event's page. */
    public void trackSponsorClicked(String sponsorName, String sponsorId) {
        this.analytics.logEvent("sponsor_click", bundle("sponsor_id", sponsorId, "sponsor_name", sponsorName));
    }

    /**
     * The second pair is added only when otherKey is non-null. A null value under a non-null key
     * is still put.
     */
    private static android.os.Bundle bundle(String key, String value, String otherKey, String otherValue) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key, value);
        if (otherKey != null) {
            bundle.putString(otherKey, otherValue);
        }
        return bundle;
    }

    /**
     * A session's page was opened.
     */
    public void programOpened(String eventId, String programId) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("event_id", eventId);
        params.putString("program_id", programId);
        this.analytics.logEvent("program_opened", params);
    }

    /**
     * A session's page was closed after the given number of seconds.
     */
    public void programClosed(String eventId, String programId, long seconds) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("event_id", eventId);
        params.putString("program_id", programId);
        // Stored as a long, not a string like the other parameters.
        params.putLong("duration", seconds);
        this.analytics.logEvent("program_closed", params);
    }

    /**
     * A filter value was chosen on a list of the event's view.
     */
    public void trackFilter(String eventId, String viewId, String value) {
        android.os.Bundle params = new android.os.Bundle();
        params.putString("event_id", eventId);
        params.putString("view_id", viewId);
        params.putString("value", value);
        this.analytics.logEvent("filter", params);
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

    // ---- people ----

    /**
     * A search submitted on a list view of an event.
     */
    public void trackSearch(String eventId, String viewId, String query) {
        // The shared pair builder is reused, then the query is added as a third parameter.
        android.os.Bundle params = bundle("event_id", eventId, "view_id", viewId);
        params.putString("query", query);
        this.analytics.logEvent("search", params);
    }
}
