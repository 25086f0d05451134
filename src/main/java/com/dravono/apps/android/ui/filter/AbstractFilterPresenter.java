/*
 * Paged list view model base that reloads its list when the filters or search query on a shared
 * FilterCommunicator change. On the first onReset it subscribes once to the communicator's
 * selected filter inputs and to its search relay. Filter inputs are converted by the subclass's
 * mapFilters, applied as the single current filter and, when an event id exists, persisted with
 * saveFilters. Submitted, non-blank searches are persisted with saveSearch. After each page load
 * the total count is sent back to the communicator's results count relay. setFilterCommunicator
 * must be called before onReset or any page load; otherwise an uninitialized property exception is
 * thrown.
 */
package com.dravono.apps.android.ui.filter;

import app.cache.StringExtensionsKt;
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput;
import com.dravono.apps.core.data.model.PagedResult;
import com.dravono.apps.core.ui.base.list.PagedState;
import com.dravono.apps.core.ui.base.list.PagedViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class AbstractFilterPresenter<ITEM, S extends PagedState<ITEM>, F> extends PagedViewModel<ITEM, S> {
    public FilterCommunicator filterCommunicator;
    /**
     * Guards against subscribing twice, because onReset can run on every reload but the
     * communicator streams must be subscribed only once.
     */
    private boolean isSubscribed;
    /**
     * Last query handed to saveSearch, so submitting the same query twice in a row saves it only
     * once.
     */
    private String lastSearchQuery;
    /**
     * Starts empty; setFilters replaces it and triggers a refresh.
     */
    private List<? extends F> filters = CollectionsKt.emptyList();
    /**
     * Holds null rather than a blank string, because onSearch passes queries through nullIfBlank.
     */
    private String searchQuery;

    private final void subscribeToCommunicator() {
        // The flag is set before the communicator is read, so a later onReset does not try to
        // subscribe again even if this call throws.
        this.isSubscribed = true;
        FilterCommunicator filterCommunicator2 = this.filterCommunicator;
        if (filterCommunicator2 != null) {
            // Filter changes within 250 ms are merged into one reload, delivered on the main thread.
            Observable<F> mappedFilters = filterCommunicator2.getSelectedFilterInputs().debounce(250L, TimeUnit.MILLISECONDS, getMainScheduler()).map(new Function<List<Core_EventFilterInInput>, F>() {
                @Override
                public F apply(List<Core_EventFilterInInput> list) {
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    // The subclass turns the raw filter inputs into its own filter type F.
                    return AbstractFilterPresenter.this.mapFilters(list);
                }
            });
            Intrinsics.checkNotNullExpressionValue(mappedFilters, "filterCommunicator.selec\u2026         .map { map(it) }");
            // Adapter that lets the Rx subscription call onFiltersChanged; invoke returns Unit as
            // a Kotlin Function1 must.
            final class OnFiltersChangedLambda extends Lambda implements Function1 {
                OnFiltersChangedLambda() {
                    super(1);
                }

                public final void handle(F newFilters) {
                    Intrinsics.checkNotNullExpressionValue(newFilters, "it");
                    AbstractFilterPresenter.this.onFiltersChanged(newFilters);
                }

                @Override
                public Object invoke(Object o) {
                    handle((F) o);
                    return Unit.INSTANCE;
                }
            }
            addDisposable(mappedFilters.subscribe(new OnFiltersChangedLambda()::invoke));
            FilterCommunicator filterCommunicator3 = this.filterCommunicator;
            if (filterCommunicator3 != null) {
                // Drops a Search that equals the previous one, so re-emitting the same query and
                // submitted flag does not run onSearch again.
                Observable<FilterCommunicator.Search> distinctSearches = filterCommunicator3.getSearchRelay().distinctUntilChanged();
                Intrinsics.checkNotNullExpressionValue(distinctSearches, "filterCommunicator.searc\u2026  .distinctUntilChanged()");
                // Function reference object that forwards each Search to onSearch on the captured
                // presenter through the static access$onSearch bridge.
                final class OnSearchReference extends FunctionReferenceImpl implements Function1 {
                    OnSearchReference(AbstractFilterPresenter presenter) {
                        super(1, presenter, AbstractFilterPresenter.class, "onSearch",
                                "onSearch(Lcom/dravono/apps/android/ui/filter/FilterCommunicator$Search;)V", 0);
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((FilterCommunicator.Search) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(FilterCommunicator.Search p1) {
                        Intrinsics.checkNotNullParameter(p1, "p1");
                        AbstractFilterPresenter.access$onSearch((AbstractFilterPresenter) receiver, p1);
                    }
                }
                addDisposable(distinctSearches.subscribe(new OnSearchReference(this)::invoke));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("filterCommunicator");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("filterCommunicator");
        throw null;
    }

    public static final void access$onSearch(AbstractFilterPresenter presenter, FilterCommunicator.Search search) {
        presenter.onSearch(search);
    }

    /**
     * Always updates the search query, which refreshes only when it changed. Saving happens only
     * for a submitted search with an event id and a non-blank query that differs from the last
     * saved one. Example: typing "jazz" refreshes but saves nothing; submitting "jazz" saves it;
     * submitting "jazz" again saves nothing.
     */
    private final void onSearch(FilterCommunicator.Search search) {
        String nullIfBlank = StringExtensionsKt.nullIfBlank(search.getQuery());
        setSearchQuery(nullIfBlank);
        // With a null event id the search still filters the list but is never persisted.
        String eventId = getEventId();
        if (eventId != null && search.isSubmitted()) {
            if (nullIfBlank != null && !Intrinsics.areEqual(nullIfBlank, this.lastSearchQuery)) {
                this.lastSearchQuery = nullIfBlank;
                saveSearch(eventId, nullIfBlank);
            }
        }
    }

    public final void setFilterCommunicator(FilterCommunicator filterCommunicator2) {
        Intrinsics.checkNotNullParameter(filterCommunicator2, "<set-?>");
        this.filterCommunicator = filterCommunicator2;
    }

    /**
     * Refreshes on every call, even when the new list equals the current one.
     */
    public final void setFilters(List<? extends F> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.filters = value;
        refresh();
    }

    /**
     * The comparison is null-safe, so going from null to null or repeating a query does not
     * trigger a reload.
     */
    protected final void setSearchQuery(String query) {
        if (!Intrinsics.areEqual(query, this.searchQuery)) {
            this.searchQuery = query;
            refresh();
        }
    }

    @Override
    protected void onNextPageLoaded(PagedResult<ITEM> prev, PagedResult<ITEM> curr) {
        Intrinsics.checkNotNullParameter(prev, "prev");
        Intrinsics.checkNotNullParameter(curr, "curr");
        super.onNextPageLoaded(prev, curr);
        FilterCommunicator filterCommunicator2 = this.filterCommunicator;
        if (filterCommunicator2 != null) {
            filterCommunicator2.getResultsCountRelay().accept(curr.getTotalCount());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("filterCommunicator");
            throw null;
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (!this.isSubscribed) {
            subscribeToCommunicator();
        }
    }

    public final FilterCommunicator getFilterCommunicator() {
        FilterCommunicator filterCommunicator2 = this.filterCommunicator;
        if (filterCommunicator2 != null) {
            return filterCommunicator2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("filterCommunicator");
        throw null;
    }

    /**
     * Unchecked cast from the wildcard list type stored in the field.
     */
    public final List<F> getFilters() {
        return (List<F>) this.filters;
    }

    public final String getSearchQuery() {
        return this.searchQuery;
    }

    protected abstract F mapFilters(List<Core_EventFilterInInput> list);

    /**
     * Replaces any earlier filters with a one-element list, which refreshes before the filters are
     * saved; nothing is saved without an event id.
     */
    protected void onFiltersChanged(F newFilters) {
        Intrinsics.checkNotNullParameter(newFilters, "newFilters");
        setFilters(CollectionsKt.listOf(newFilters));
        String eventId = getEventId();
        if (eventId != null) {
            saveFilters(eventId, newFilters);
        }
    }

    /**
     * Called only with a non-null event id, after the new filters have been applied.
     */
    protected abstract void saveFilters(String eventId, F filters);

    /**
     * Receives a non-blank query that differs from the previously saved one.
     */
    protected abstract void saveSearch(String eventId, String query);
}
