/*
 * Wraps a Bundle with an exhibitor list's arguments: view id, event id, event name, label and
 * colour. Builder fills every key, and fromBundle and toBundle copy the mappings, so neither side
 * sees the other's later changes. The getters read on each call, giving null for a missing string
 * key and 0 for a missing colour.
 */
package com.dravono.apps.android.ui.exhibitor.list;

import android.os.Bundle;

/**
 * Arguments of an event's exhibitor list (Safe Args form, written by hand): the list view, the
 * event, its name, the list's title and colour.
 */
public final class ExhibitorsFragmentArgs {
    private final Bundle arguments;

    private ExhibitorsFragmentArgs(Bundle arguments) {
        this.arguments = arguments;
    }

    public String getViewId() {
        return arguments.getString("viewId");
    }

    public String getEventId() {
        return arguments.getString("eventId");
    }

    public String getEventName() {
        return arguments.getString("eventName");
    }

    public String getLabel() {
        return arguments.getString("label");
    }

    public int getColor() {
        return arguments.getInt("color");
    }

    public Bundle toBundle() {
        return new Bundle(arguments);
    }

    public static ExhibitorsFragmentArgs fromBundle(Bundle bundle) {
        // No class loader is set, since every value here is a String or an int.
        return new ExhibitorsFragmentArgs(new Bundle(bundle));
    }

    public static final class Builder {
        private final Bundle arguments = new Bundle();

        public Builder(String viewId, String eventId, String eventName, String label, int color) {
            arguments.putString("viewId", viewId);
            arguments.putString("eventId", eventId);
            arguments.putString("eventName", eventName);
            arguments.putString("label", label);
            arguments.putInt("color", color);
        }

        public ExhibitorsFragmentArgs build() {
            return new ExhibitorsFragmentArgs(arguments);
        }
    }
}
