/*
 * Immutable snapshot of a people list screen. It holds the loaded people items, two matchmaking
 * sections, event filters, the search query, the sort order, paging info, a has-more flag and a
 * count. Only people and sortingType are checked for null; every other reference field may be
 * null. Values are stored exactly as passed, and the getters return them unchanged.
 */
package com.dravono.apps.android.ui.person.list;

import com.dravono.apps.android.coreapi.fragment.EventFilter;
import com.dravono.apps.android.coreapi.fragment.PageInfoBis;
import com.dravono.apps.android.ui.person.list.sorting.PeopleSortingType;

import com.dravono.apps.core.ui.adapter.person.ConnectionListItem;
import com.dravono.apps.core.ui.adapter.person.MatchmakingSection;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PeopleListState {
    private final List<EventFilter> eventFilters;
    /**
     * Supplied by the caller and never derived from people, so it can differ from the list's size.
     */
    private final int count;
    /**
     * Set by the caller to say whether more pages exist. Nothing here checks it against pageInfo.
     */
    private final boolean hasMore;
    private final PageInfoBis pageInfo;
    private final List<ConnectionListItem> people;
    private final MatchmakingSection primaryPageInfo;
    private final String query;
    private final MatchmakingSection secondaryPageInfo;
    private final PeopleSortingType sortingType;

    /**
     * Throws at construction if people or sortingType is null, so those two getters never return
     * null.
     */
    public PeopleListState(List<? extends ConnectionListItem> people, MatchmakingSection primaryPageInfo, MatchmakingSection secondaryPageInfo, List<EventFilter> eventFilters, String query, boolean hasMore, PeopleSortingType sortingType, PageInfoBis pageInfo, int count) {
        super();
        Intrinsics.checkNotNullParameter(people, "people");
        Intrinsics.checkNotNullParameter(sortingType, "sortingType");
        // The unchecked cast stores the wildcard-typed list under the narrower element type. The
        // list itself is not copied.
        this.people = (List<ConnectionListItem>) people;
        this.primaryPageInfo = primaryPageInfo;
        this.secondaryPageInfo = secondaryPageInfo;
        this.eventFilters = eventFilters;
        this.query = query;
        this.hasMore = hasMore;
        this.sortingType = sortingType;
        this.pageInfo = pageInfo;
        this.count = count;
    }

    public final String getQuery() {
        return this.query;
    }

    public final List<EventFilter> getEventFilters() {
        return this.eventFilters;
    }

    public final MatchmakingSection getSecondaryPageInfo() {
        return this.secondaryPageInfo;
    }

    public final PageInfoBis getPageInfo() {
        return this.pageInfo;
    }

    public final List<ConnectionListItem> getPeople() {
        return this.people;
    }

    public final MatchmakingSection getPrimaryPageInfo() {
        return this.primaryPageInfo;
    }

    public final PeopleSortingType getSortingType() {
        return this.sortingType;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * Returns the flag exactly as it was passed to the constructor.
     */
    public final boolean isHasMore() {
        return this.hasMore;
    }
}
