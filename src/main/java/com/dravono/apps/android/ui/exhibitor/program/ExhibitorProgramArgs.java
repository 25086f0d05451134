package com.dravono.apps.android.ui.exhibitor.program;

import android.os.Bundle;

/**
 * Arguments of an exhibitor's programme list (Safe Args form, written by hand), as
 * ExhibitorNavDirections.ActionExhibitorProgram puts them.
 */
public final class ExhibitorProgramArgs {
    private final String exhibitorId;
    private final String eventId;

    private ExhibitorProgramArgs(String exhibitorId, String eventId) {
        this.exhibitorId = exhibitorId;
        this.eventId = eventId;
    }

    public String getExhibitorId() {
        return exhibitorId;
    }

    public String getEventId() {
        return eventId;
    }

    public static ExhibitorProgramArgs fromBundle(Bundle bundle) {
        // Reads both ids once from the bundle; a missing key gives null, and later changes to the
        // bundle are not seen.
        return new ExhibitorProgramArgs(bundle.getString("exhibitorId"), bundle.getString("eventId"));
    }
}
