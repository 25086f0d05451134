/*
 * Immutable state for the paged event list: the rows, a refreshing flag, a third flag and an error
 * message. EventListViewModel fills the third flag, read through isSearchEnabled, with its
 * has-more-items value. Equality and hashing cover all four fields, so two states with equal
 * contents compare equal.
 */
package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.core.ui.base.list.PagedState;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class EventListViewState implements PagedState<ListItem> {
    private final List<ListItem> items;
    private final boolean refreshing;
    private final boolean searchEnabled;

    private final String errorMessage;

    public EventListViewState() {
        // Mask 15 defaults every field: an empty list, both flags false and no error.
        this(null, false, false, null, 15, null);
    }

    public EventListViewState(List<? extends ListItem> items, boolean isRefreshing, boolean isSearchEnabled, String errorMessage) {
        // Items must be non-null; the list passed in is stored as the same reference, only cast.
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = (List<ListItem>) items;
        this.refreshing = isRefreshing;
        this.searchEnabled = isSearchEnabled;
        this.errorMessage = errorMessage;
    }

    // Arguments whose bit is set in the mask take their default value
    public EventListViewState(List list, boolean refreshing, boolean searchEnabled, String errorMessage, int i, DefaultConstructorMarker dm) {
        // Example: mask 10 is 2 plus 8, so refreshing becomes false and the error null, while the
        // list and the third flag are passed through unchanged.
        this((i & 1) != 0 ? CollectionsKt.emptyList() : list, (i & 2) != 0 ? false : refreshing,
                (i & 4) != 0 ? false : searchEnabled, (i & 8) != 0 ? null : errorMessage);
        }

    @Override
    public List<ListItem> getItems()  {
        return this.items;
    }

    @Override
    public boolean isRefreshing() {
        return this.refreshing;
    }

    public final boolean isSearchEnabled() {
        return this.searchEnabled;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public String toString() {
        return "EventListViewState(items=" + this.items + ", isRefreshing=" + this.refreshing + ", isSearchEnabled=" + this.searchEnabled + ", errorMessage=" + this.errorMessage + ")";
    }

    @Override
    public int hashCode() {
        List<ListItem> items2 = this.items;
        // Standard 31-based combination; a true flag adds 1 and a false flag adds 0.
        int hashCode2 = (items2 != null ? items2.hashCode() : 0) * 31;
        int i3 = (hashCode2 + (this.refreshing ? 1 : 0)) * 31;
        int i4 = (i3 + (this.searchEnabled ? 1 : 0)) * 31;
        String str = this.errorMessage;
        return i4 + (str != null ? str.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EventListViewState) {
                EventListViewState eventListViewState = (EventListViewState) obj;
                // The third flag is compared through its field, and the other three through their
                // getters.
                if (Intrinsics.areEqual(getItems(), eventListViewState.getItems()) && !(isRefreshing() != eventListViewState.isRefreshing())

                        && !(this.searchEnabled != eventListViewState.searchEnabled) && Intrinsics.areEqual(getErrorMessage(), eventListViewState.getErrorMessage())) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }
}
