package com.dravono.apps.android.ui.person.list;

import android.os.Bundle;

import com.dravono.apps.android.sparkchange.R;

/**
 * The arguments of the people list screen (Safe Args form, written by hand): the people view and
 * its event, a search to start with, an order (PeopleSortingType's name) and the title.
 */
public final class PeopleListArgs {
    private final String viewId;
    private final String eventId;
    private final String query;
    private final String sortingType;
    private final int titleRes;

    public PeopleListArgs(String viewId, String eventId, String query, String sortingType, int titleRes) {
        // viewId and eventId are required; query and sortingType may be null.
        if (viewId == null || eventId == null) {
            throw new IllegalArgumentException("Argument \"viewId\" and \"eventId\" are marked as non-null but were null.");
        }
        this.viewId = viewId;
        this.eventId = eventId;
        this.query = query;
        this.sortingType = sortingType;
        this.titleRes = titleRes;
    }

    public static PeopleListArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(PeopleListArgs.class.getClassLoader());
        // A missing title falls back to the people list title. A missing string reads as null, so
        // a bundle without viewId or eventId throws.
        return new PeopleListArgs(bundle.getString("viewId"), bundle.getString("eventId"), bundle.getString("query"),
                bundle.getString("sortingType"), bundle.getInt("titleRes", R.string.people_list_title));
    }

    public String getViewId() {
        return this.viewId;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getQuery() {
        return this.query;
    }

    public String getSortingType() {
        return this.sortingType;
    }

    public int getTitleRes() {
        return this.titleRes;
    }
}
