/*
 * Immutable value holding a list screen's items, refresh flag and error message, exposed through
 * PagedState's getters. The shorter constructors fill in "not refreshing" and "no message". copy
 * builds a new state, and copy$default lets callers replace only some fields. equals, hashCode and
 * toString all use the same three fields.
 */
package com.dravono.apps.core.ui.base.list;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * State of a plain list screen: the items, whether a pull-to-refresh is showing, and the message of
 * the last failure.
 */
public final class ListViewState<T> implements PagedState<T> {
    private final List<T> items;
    private final boolean refreshing;
    private final String errorMessage;

    public ListViewState(List<? extends T> items, boolean refreshing, String errorMessage) {
        // items must not be null; a null list fails here with an exception instead of surfacing
        // later from getItems.
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = (List<T>) items;
        this.refreshing = refreshing;
        this.errorMessage = errorMessage;
    }

    public ListViewState(List<? extends T> items, boolean refreshing) {
        this(items, refreshing, null);
    }

    public ListViewState(List<? extends T> items) {
        this(items, false, null);
    }

    /**
     * Kotlin default-argument bridge: bit 1 empties the items, bit 2 clears refreshing, bit 4 drops
     * the message.
     */
    public ListViewState(List items, boolean refreshing, String errorMessage, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) with refreshing true yields an empty list, refreshing
        // true and a null message.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : items, (mask & 2) != 0 ? false : refreshing, (mask & 4) != 0 ? null : errorMessage);
    }

    @Override
    public List<T> getItems() {
        return this.items;
    }

    @Override
    public boolean isRefreshing() {
        return this.refreshing;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    public final ListViewState<T> copy(List<? extends T> items, boolean refreshing, String errorMessage) {
        return new ListViewState<>(items, refreshing, errorMessage);
    }

    /**
     * Bits 1, 2 and 4 keep this state's items, refreshing and message instead of the arguments.
     */
    public static ListViewState copy$default(ListViewState state, List items, boolean refreshing, String errorMessage, int mask, Object marker) {
        // Example: mask 6 keeps this state's refreshing flag and message and takes only the new
        // items.
        if ((mask & 1) != 0) {
            items = state.items;
        }
        if ((mask & 2) != 0) {
            refreshing = state.refreshing;
        }
        if ((mask & 4) != 0) {
            errorMessage = state.errorMessage;
        }
        return state.copy(items, refreshing, errorMessage);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ListViewState)) {
            return false;
        }
        ListViewState<?> state = (ListViewState<?>) other;
        return this.refreshing == state.refreshing && Intrinsics.areEqual(this.items, state.items)
                && Intrinsics.areEqual(this.errorMessage, state.errorMessage);
    }

    @Override
    public int hashCode() {
        // Combines items, refreshing (1 or 0) and the message (0 when null) with multiplier 31,
        // over the same fields equals compares, so equal states get equal hashes.
        int result = this.items.hashCode() * 31 + (this.refreshing ? 1 : 0);
        return result * 31 + (this.errorMessage != null ? this.errorMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ListViewState(items=" + this.items + ", isRefreshing=" + this.refreshing + ", errorMessage=" + this.errorMessage + ")";
    }
}
