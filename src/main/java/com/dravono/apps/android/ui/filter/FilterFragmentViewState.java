/*
 * Immutable view state for the filter screen holding the filters, search query, results count,
 * loading flag and error message, with equality based on all five values. The extra constructor
 * and copy$default support default arguments through a bitmask: bit 1 is filters, 2 query, 4
 * count, 8 loading and 16 error. A set bit means use the default value (constructor) or keep the
 * current value (copy). Example: copy$default with mask 29 keeps everything except the query.
 */
package com.dravono.apps.android.ui.filter;

import com.dravono.apps.android.ui.filter.model.Filter;
import com.dravono.apps.core.ui.base.ViewState;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FilterFragmentViewState implements ViewState {
    private final List<Filter> filters;
    private final String query;
    private final int resultsCount;
    private final boolean isLoading;
    private final String errorMessage;

    public FilterFragmentViewState(List<? extends Filter> filters, String query, int resultsCount, boolean isLoading, String errorMessage) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        this.filters = (List<Filter>) filters;
        this.query = query;
        this.resultsCount = resultsCount;
        this.isLoading = isLoading;
        this.errorMessage = errorMessage;
    }

    /**
     * Bit 1 is not checked here, so filters always come from the argument; for the other fields a
     * set bit selects null, 0 or false.
     */
    public FilterFragmentViewState(List filters, String query, int resultsCount, boolean isLoading, String errorMessage, int mask, DefaultConstructorMarker marker) {
        this(filters, (mask & 2) != 0 ? null : query, (mask & 4) != 0 ? 0 : resultsCount, (mask & 8) != 0 ? false : isLoading, (mask & 16) != 0 ? null : errorMessage);
    }

    public static FilterFragmentViewState copy$default(FilterFragmentViewState state, List filters, String query, int resultsCount, boolean isLoading, String errorMessage, int mask, Object obj) {
        return state.copy((mask & 1) != 0 ? state.filters : filters, (mask & 2) != 0 ? state.query : query, (mask & 4) != 0 ? state.resultsCount : resultsCount, (mask & 8) != 0 ? state.isLoading : isLoading, (mask & 16) != 0 ? state.getErrorMessage() : errorMessage);
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FilterFragmentViewState) {
                FilterFragmentViewState other = (FilterFragmentViewState) obj;
                if (!Intrinsics.areEqual(this.filters, other.filters) || !Intrinsics.areEqual(this.query, other.query) || this.resultsCount != other.resultsCount || this.isLoading != other.isLoading || !Intrinsics.areEqual(getErrorMessage(), other.getErrorMessage())) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final FilterFragmentViewState copy(List<? extends Filter> filters, String query, int resultsCount, boolean isLoading, String errorMessage) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        return new FilterFragmentViewState(filters, query, resultsCount, isLoading, errorMessage);
    }

    @Override
    public int hashCode() {
        List<Filter> list = this.filters;
        int queryHash = 0;
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String str = this.query;
        if (str != null) {
            queryHash = str.hashCode();
        }
        int result = (((hashCode + queryHash) * 31) + this.resultsCount) * 31;
        int loadingHash = this.isLoading ? 1 : 0;
        return ((result + loadingHash) * 31) + (getErrorMessage() != null ? getErrorMessage().hashCode() : 0);
    }

    public final List<Filter> getFilters() {
        return this.filters;
    }

    public final String getQuery() {
        return this.query;
    }

    public final int getResultsCount() {
        return this.resultsCount;
    }

    @Override
    public String toString() {
        return "FilterFragmentViewState(filters=" + this.filters + ", query=" + this.query + ", resultsCount=" + this.resultsCount + ", isLoading=" + this.isLoading + ", errorMessage=" + getErrorMessage() + ")";
    }
}
