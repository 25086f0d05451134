/*
 * Wraps a Bundle with an exhibitor page's arguments: the exhibitor and event ids, an InfoSection
 * header, a label and a hint flag. Builder fills the Bundle, and fromBundle wraps a copy of a
 * received one. The getters read the keys on each call, so a missing key reads as null, or as
 * false for displayHint.
 */
package com.dravono.apps.android.ui.exhibitor.details;

import android.os.Bundle;

import com.dravono.apps.android.ui.exhibitor.details.model.InfoSection;

/**
 * Arguments of an exhibitor page (Safe Args form, written by hand): the exhibitor and its event,
 * the header shown until the page's data comes in, the title and whether to show the bookmark
 * hint.
 */
public final class ExhibitorFragmentArgs {
    private final Bundle arguments;

    private ExhibitorFragmentArgs(Bundle arguments) {
        this.arguments = arguments;
    }

    public String getExhibitorId() {
        return arguments.getString("exhibitorId");
    }

    public String getEventId() {
        return arguments.getString("eventId");
    }

    public InfoSection getSection() {
        return arguments.getParcelable("section");
    }

    public String getLabel() {
        return arguments.getString("label");
    }

    public boolean getDisplayHint() {
        return arguments.getBoolean("displayHint");
    }

    public Bundle toBundle() {
        // Returns a copy of the mappings, so changes to the returned Bundle don't reach these
        // arguments.
        return new Bundle(arguments);
    }

    public static ExhibitorFragmentArgs fromBundle(Bundle bundle) {
        // Set on the incoming Bundle so that the InfoSection under "section" can be unparcelled
        // with this app's classes.
        bundle.setClassLoader(ExhibitorFragmentArgs.class.getClassLoader());
        return new ExhibitorFragmentArgs(new Bundle(bundle));
    }

    public static final class Builder {
        private final Bundle arguments = new Bundle();

        public Builder(String exhibitorId, String eventId, InfoSection section, String label, boolean displayHint) {
            arguments.putString("exhibitorId", exhibitorId);
            arguments.putString("eventId", eventId);
            arguments.putParcelable("section", section);
            arguments.putString("label", label);
            arguments.putBoolean("displayHint", displayHint);
        }

        public ExhibitorFragmentArgs build() {
            // Hands over the Builder's own Bundle; the constructor has already filled every key.
            return new ExhibitorFragmentArgs(arguments);
        }
    }
}
