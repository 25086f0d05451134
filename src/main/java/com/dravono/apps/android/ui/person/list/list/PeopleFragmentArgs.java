/*
 * Holds the attendee list's arguments in its own Bundle, and every getter reads a key from it.
 * fromBundle checks that viewId and eventId exist and then copies the bundle. The Builder checks
 * the same two values and writes all five keys. toBundle hands out a copy, so the stored bundle is
 * not changed through it.
 */
package com.dravono.apps.android.ui.person.list.list;

import android.os.Bundle;

/**
 * The arguments of the attendee list (Safe Args form, written by hand): the people view and its
 * event, a search to start with, an order (PeopleSortingType's name) and the title.
 */
public final class PeopleFragmentArgs {
    /**
     * Keyed by "viewId", "eventId", "query", "sortingType" and "titleRes".
     */
    private final Bundle arguments;

    private PeopleFragmentArgs(Bundle arguments) {
        this.arguments = arguments;
    }

    public static PeopleFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(PeopleFragmentArgs.class.getClassLoader());
        // Only these two keys are required, and query, sortingType and titleRes may be absent.
        if (bundle.getString("viewId") == null || bundle.getString("eventId") == null) {
            throw new IllegalArgumentException("Argument \"viewId\" and \"eventId\" are marked as non-null but were null.");
        }
        // Bundle's copy constructor copies the key map, so later puts into the caller's bundle do
        // not reach this object.
        return new PeopleFragmentArgs(new Bundle(bundle));
    }

    public Bundle toBundle() {
        return new Bundle(this.arguments);
    }

    public String getViewId() {
        return this.arguments.getString("viewId");
    }

    public String getEventId() {
        return this.arguments.getString("eventId");
    }

    public String getQuery() {
        return this.arguments.getString("query");
    }

    public String getSortingType() {
        return this.arguments.getString("sortingType");
    }

    public int getTitleRes() {
        // Returns 0 when "titleRes" is absent, as getInt has no other default here.
        return this.arguments.getInt("titleRes");
    }

    public static final class Builder {
        private final Bundle arguments = new Bundle();

        /**
         * Every key is written, the nullable strings included, so a built bundle always has all
         * five.
         */
        public Builder(String viewId, String eventId, String query, String sortingType, int titleRes) {
            if (viewId == null || eventId == null) {
                throw new IllegalArgumentException("Argument \"viewId\" and \"eventId\" are marked as non-null but were null.");
            }
            this.arguments.putString("viewId", viewId);
            this.arguments.putString("eventId", eventId);
            this.arguments.putString("query", query);
            this.arguments.putString("sortingType", sortingType);
            this.arguments.putInt("titleRes", titleRes);
        }

        public PeopleFragmentArgs build() {
            // The builder's own bundle is passed without a copy, so each build from one Builder
            // shares it.
            return new PeopleFragmentArgs(this.arguments);
        }
    }
}
