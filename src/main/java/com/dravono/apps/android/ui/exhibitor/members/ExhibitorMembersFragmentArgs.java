/*
 * Carries an exhibitor's id and its event's id, read from a Bundle by fromBundle or set through
 * Builder, and writes them into a fresh Bundle under the keys "exhibitorId" and "eventId".
 */
package com.dravono.apps.android.ui.exhibitor.members;

import android.os.Bundle;

/**
 * Arguments of an exhibitor's members list (Safe Args form, written by hand).
 */
public final class ExhibitorMembersFragmentArgs {
    private final String exhibitorId;
    private final String eventId;

    private ExhibitorMembersFragmentArgs(String exhibitorId, String eventId) {
        this.exhibitorId = exhibitorId;
        this.eventId = eventId;
    }

    public String getExhibitorId() {
        return exhibitorId;
    }

    public String getEventId() {
        return eventId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("exhibitorId", exhibitorId);
        bundle.putString("eventId", eventId);
        return bundle;
    }

    public static ExhibitorMembersFragmentArgs fromBundle(Bundle bundle) {
        // Both values are copied out now, so later changes to the Bundle don't affect this object;
        // a missing key gives null.
        return new ExhibitorMembersFragmentArgs(bundle.getString("exhibitorId"), bundle.getString("eventId"));
    }

    public static final class Builder {
        private final String exhibitorId;
        private final String eventId;

        public Builder(String exhibitorId, String eventId) {
            this.exhibitorId = exhibitorId;
            this.eventId = eventId;
        }

        public ExhibitorMembersFragmentArgs build() {
            return new ExhibitorMembersFragmentArgs(exhibitorId, eventId);
        }
    }
}
