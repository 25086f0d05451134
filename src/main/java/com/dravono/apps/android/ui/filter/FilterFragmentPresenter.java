/*
 * View model for the filter screen that keeps the Filter models in FilterFragmentViewState in step
 * with a shared FilterCommunicator. attachCommunicator must come first: it sets the communicator,
 * takes the current selected filters as initial state and subscribes to the results count and
 * loading relays, the raw event filter relay and the search relay. Raw event filters become tree
 * or multiple-choice Filter models, but only while the state holds no filters yet. User actions
 * (search, updateFilter, clearFilters) write back to the communicator, and the selected filters
 * relay is updated only when the list actually differs.
 */
package com.dravono.apps.android.ui.filter;

import com.jakewharton.rxrelay3.BehaviorRelay;
import app.coloring.ColoringManager;
import com.shared.core.lib.util.tree.Tree;
import com.dravono.apps.android.coreapi.fragment.EventFilter;
import com.dravono.apps.android.coreapi.type.Core_EventFilterDisplay;
import com.dravono.apps.android.extensions.ListExtensionsKt;
import com.dravono.apps.android.ui.filter.model.Filter;
import com.dravono.apps.android.ui.filter.model.FilterOption;
import com.dravono.apps.android.ui.filter.model.FilterType;
import com.dravono.apps.android.ui.filter.model.MultipleChoiceFilter;
import com.dravono.apps.android.ui.filter.model.TreeFilter;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.utils.ViewUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.kotlin.Observables;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class FilterFragmentPresenter extends BaseViewModel<FilterFragmentViewState> {
    /**
     * Set by attachCommunicator; every method that reads it throws an uninitialized property
     * exception before that.
     */
    private FilterCommunicator communicator;
    /**
     * Supplies the default primary colour for options that carry no colour of their own.
     */
    private final ColoringManager coloringManager;
    /**
     * Used as the subscribeOn scheduler for every relay subscription made in attachCommunicator.
     */
    private final Scheduler mainScheduler;

    public FilterFragmentPresenter(ColoringManager coloringManager, Scheduler mainScheduler) {
        Intrinsics.checkNotNullParameter(coloringManager, "coloringManager");
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        this.coloringManager = coloringManager;
        this.mainScheduler = mainScheduler;
        // Mask 30 (2+4+8+16) tells the defaults constructor to use defaults for query, count,
        // loading and error, so the initial state is an empty filter list, null query, count 0,
        // not loading, no error.
        BaseViewModel.setState$default(this, new FilterFragmentViewState(CollectionsKt.emptyList(), null, 0, false, null, 30, null), null, 2, null);
    }

    /**
     * Static bridges that the function reference classes in attachCommunicator call to reach the
     * private handlers.
     */
    public static final void access$onConfig(FilterFragmentPresenter presenter, Pair config) {
        presenter.onConfig(config);
    }

    public static final void access$onFilters(FilterFragmentPresenter presenter, List filters) {
        presenter.onFilters(filters);
    }

    public static final void access$onSearchQuery(FilterFragmentPresenter presenter, FilterCommunicator.Search search) {
        presenter.onSearchQuery(search);
    }

    /**
     * Pushes the list only when it is not equal to the relay's current value, so subscribers are
     * not sent an identical list again.
     */
    private final void syncSelectedFilters(List<? extends Filter> list) {
        FilterCommunicator filterCommunicator = this.communicator;
        if (filterCommunicator != null) {
            BehaviorRelay<List<Filter>> relay = filterCommunicator.getSelectedFiltersRelay();
            Intrinsics.checkNotNullExpressionValue(relay, "communicator.selectedFiltersRelay");
            if (!Intrinsics.areEqual((List) relay.getValue(), list)) {
                FilterCommunicator filterCommunicator2 = this.communicator;
                if (filterCommunicator2 != null) {
                    filterCommunicator2.getSelectedFiltersRelay().accept((List<Filter>) list);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("communicator");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("communicator");
            throw null;
        }
    }

    /**
     * The Pair comes from combineLatest as (results count, loading). Mask 19 (1+2+16) keeps
     * filters, query and error from the current state and takes only the count and loading values.
     */
    private final void onConfig(Pair<Integer, Boolean> config) {
        BaseViewModel.setState$default(this, FilterFragmentViewState.copy$default(getCurrentState(), null, null, ((Number) config.getFirst()).intValue(), config.getSecond().booleanValue(), null, 19, null), null, 2, null);
    }

    /**
     * Builds filters only once: if the state already has filters, for example seeded from the
     * selected filters relay in attachCommunicator, the incoming list is ignored so existing
     * selections are not overwritten.
     */
    private final void onFilters(List<EventFilter> list) {
        Filter filter;
        if (!getCurrentState().getFilters().isEmpty()) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (EventFilter eventFilter : list) {
            // TREE becomes a tree filter, LIST a LIST_MULTIPLE_CHOICE filter and TAGS a TAGS
            // filter; UNKNOWN__ is logged and skipped, and any other display value throws
            // NoWhenBranchMatchedException.
            switch ((Core_EventFilterDisplay) eventFilter.getDisplay()) {
                case TREE:
                    filter = createTreeFilter(eventFilter);
                    break;
                case LIST:
                    filter = createMultipleChoiceFilter(eventFilter, FilterType.LIST_MULTIPLE_CHOICE);
                    break;
                case TAGS:
                    filter = createMultipleChoiceFilter(eventFilter, FilterType.TAGS);
                    break;
                case UNKNOWN__:
                    Timber.w("Unsupported filter type: " + eventFilter, new Object[0]);
                    filter = null;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (filter != null) {
                arrayList.add(filter);
            }
        }
        // Mask 30 replaces only the filter list and leaves query, count, loading and error as they
        // are.
        BaseViewModel.setState$default(this, FilterFragmentViewState.copy$default(getCurrentState(), arrayList, null, 0, false, null, 30, null), null, 2, null);
    }

    /**
     * Mask 29 (1+4+8+16) keeps everything except the query, which is copied from the search.
     */
    private final void onSearchQuery(FilterCommunicator.Search search) {
        BaseViewModel.setState$default(this, FilterFragmentViewState.copy$default(getCurrentState(), null, search.getQuery(), 0, false, null, 29, null), null, 2, null);
    }

    /**
     * Builds one option per value. The option colour is parsed from the value's colour string, or
     * falls back to the default primary colour. Its selected flag is copied from the current
     * state's filter with the same id, or is false if there is none.
     */
    private final MultipleChoiceFilter createMultipleChoiceFilter(EventFilter eventFilter, FilterType filterType) {
        Object obj;
        int defaultColor = this.coloringManager.getDefaultColoring().getPrimaryColor();
        Iterable values = eventFilter.getValues();
        // Presizes the list to the number of values when they form a Collection, otherwise to 10.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(values, 10));
        Iterator it = values.iterator();
        while (it.hasNext()) {
            EventFilter.Value value = (EventFilter.Value) it.next();
            String color = value.getColor();
            int optionColor = color != null ? ViewUtils.parseColor$default(color, 0, 1, null) : defaultColor;
            // Linear search for the first current filter whose id matches this event filter's id;
            // it runs once per value.
            Iterator<Filter> it2 = getCurrentState().getFilters().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it2.next();
                if (Intrinsics.areEqual(((Filter) obj).getId(), eventFilter.getId())) {
                    break;
                }
            }
            Filter filter = (Filter) obj;
            arrayList.add(new FilterOption(value.getId(), value.getValue(), filter != null ? filter.isSelected(value.getId()) : false, Integer.valueOf(optionColor)));
        }
        return new MultipleChoiceFilter(eventFilter.getId(), filterType, eventFilter.getName(), eventFilter.getDisplayName(), eventFilter.getDisplayName(), arrayList);
    }

    /**
     * Starts from a root option with an empty id and the text "root". Each value with a non-null
     * path becomes a list of options that is added as one tree path; values without a path are
     * skipped. Example: path items with values "x","y" and texts "X","Y" for value id "v" give
     * options ("x","X") then ("v","Y").
     */
    private final TreeFilter createTreeFilter(EventFilter eventFilter) {
        Tree<FilterOption> tree = new Tree<>(new FilterOption("", "root", false, null));
        Iterable values = eventFilter.getValues();
        ArrayList arrayList = new ArrayList();
        for (EventFilter.Value value : (Iterable<EventFilter.Value>) values) {
            List<EventFilter.Path> path = value.getPath();
            // -1 when the path is null; the loop below is skipped in that case, so the value is
            // never compared.
            int size = path != null ? path.size() : -1;
            List<EventFilter.Path> pathItems = value.getPath();
            List pathOptions = null;
            if (pathItems != null) {
                Collection options = new ArrayList(CollectionsKt.collectionSizeOrDefault(pathItems, 10));
                int index = 0;
                for (EventFilter.Path pathItem : pathItems) {
                    int nextIndex = index + 1;
                    // Overflow guard of Kotlin's indexed iteration; it fires only if the index
                    // wraps past Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // The last path element carries the value id, the others their own path value.
                    String id = index != size - 1 ? pathItem.getValue() : value.getId();
                    options.add(new FilterOption(id, pathItem.getText(), false, null));
                    index = nextIndex;
                }
                pathOptions = CollectionsKt.toMutableList(options);
            }
            if (pathOptions != null) {
                arrayList.add(pathOptions);
            }
        }
        // All paths are collected first and then added to the tree in the order of the values.
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            tree.addPath((List) iterator.next());
        }
        // Tree filters are tagged LIST_MULTIPLE_CHOICE, the same type used for list filters.
        return new TreeFilter(eventFilter.getId(), FilterType.LIST_MULTIPLE_CHOICE, eventFilter.getName(), eventFilter.getDisplayName(), eventFilter.getDisplayName(), tree);
    }

    /**
     * Publishes the search on the communicator's relay; every subscriber of that relay receives
     * it, including this presenter's own onSearchQuery subscription, which copies the query into
     * state.
     */
    public final void search(String query, boolean submitted) {
        Intrinsics.checkNotNullParameter(query, "query");
        FilterCommunicator filterCommunicator = this.communicator;
        if (filterCommunicator != null) {
            filterCommunicator.getSearchRelay().accept(new FilterCommunicator.Search(query, submitted));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("communicator");
            throw null;
        }
    }

    /**
     * Replaces the whole state with the communicator's current selected filters when the relay has
     * a value, which also resets query, count, loading and error to defaults. With no value yet
     * the state keeps its empty filter list, so the first raw filter list is turned into Filter
     * models.
     */
    public final void attachCommunicator(FilterCommunicator filterCommunicator) {
        Intrinsics.checkNotNullParameter(filterCommunicator, "communicator");
        this.communicator = filterCommunicator;
        BehaviorRelay<List<Filter>> relay = filterCommunicator.getSelectedFiltersRelay();
        Intrinsics.checkNotNullExpressionValue(relay, "communicator.selectedFiltersRelay");
        List<Filter> selectedFilters = relay.getValue();
        if (selectedFilters != null) {
            BaseViewModel.setState$default(this, new FilterFragmentViewState(selectedFilters, null, 0, false, null, 30, null), null, 2, null);
        }
        Observables observables = Observables.INSTANCE;
        BehaviorRelay<Integer> resultsCountRelay = filterCommunicator.getResultsCountRelay();
        Intrinsics.checkNotNullExpressionValue(resultsCountRelay, "communicator.resultsCountRelay");
        BehaviorRelay<Boolean> isLoadingRelay = filterCommunicator.isLoadingRelay();
        Intrinsics.checkNotNullExpressionValue(isLoadingRelay, "communicator.isLoadingRelay");
        // combineLatest emits only after both relays have a value, and then again whenever either
        // one changes, pairing the latest count with the latest loading flag.
        Observable configObservable = observables.combineLatest(resultsCountRelay, isLoadingRelay).subscribeOn(this.mainScheduler);
        Intrinsics.checkNotNullExpressionValue(configObservable, "Observables.combineLates\u2026ubscribeOn(mainScheduler)");
        final class OnConfigReference extends FunctionReferenceImpl implements Function1 {
            OnConfigReference(FilterFragmentPresenter presenter) {
                super(1, presenter, FilterFragmentPresenter.class, "onConfig", "onConfig(Lkotlin/Pair;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Pair<Integer, Boolean>) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Pair<Integer, Boolean> p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                FilterFragmentPresenter.access$onConfig((FilterFragmentPresenter) receiver, p1);
            }
        }
        configObservable.subscribe(new OnConfigReference(this)::invoke);
        Observable<List<EventFilter>> filtersObservable = filterCommunicator.getFiltersRelay().subscribeOn(this.mainScheduler);
        Intrinsics.checkNotNullExpressionValue(filtersObservable, "communicator.filtersRela\u2026ubscribeOn(mainScheduler)");
        final class OnFiltersReference extends FunctionReferenceImpl implements Function1 {
            OnFiltersReference(FilterFragmentPresenter presenter) {
                super(1, presenter, FilterFragmentPresenter.class, "onFilters", "onFilters(Ljava/util/List;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                invoke((List<EventFilter>) o);
                return Unit.INSTANCE;
            }

            public final void invoke(List<EventFilter> p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                FilterFragmentPresenter.access$onFilters((FilterFragmentPresenter) receiver, p1);
            }
        }
        filtersObservable.subscribe(new OnFiltersReference(this)::invoke);
        Observable<FilterCommunicator.Search> searchObservable = filterCommunicator.getSearchRelay().subscribeOn(this.mainScheduler);
        Intrinsics.checkNotNullExpressionValue(searchObservable, "communicator.searchRelay\u2026ubscribeOn(mainScheduler)");
        final class OnSearchQueryReference extends FunctionReferenceImpl implements Function1 {
            OnSearchQueryReference(FilterFragmentPresenter presenter) {
                super(1, presenter, FilterFragmentPresenter.class, "onSearchQuery",
                        "onSearchQuery(Lcom/dravono/apps/android/ui/filter/FilterCommunicator$Search;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                invoke((FilterCommunicator.Search) o);
                return Unit.INSTANCE;
            }

            public final void invoke(FilterCommunicator.Search p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                FilterFragmentPresenter.access$onSearchQuery((FilterFragmentPresenter) receiver, p1);
            }
        }
        searchObservable.subscribe(new OnSearchQueryReference(this)::invoke);
    }

    /**
     * Finds the position of the filter with the same id and swaps in the new one; a filter whose
     * id is not in the state is ignored and nothing is synced.
     */
    public final void updateFilter(Filter filter) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        List<Filter> filters = getCurrentState().getFilters();
        Iterator<Filter> it = filters.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (Intrinsics.areEqual(it.next().getId(), filter.getId())) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0) {
            List updatedFilters = ListExtensionsKt.replaceAt(filters, index, filter);
            setState(FilterFragmentViewState.copy$default(getCurrentState(), updatedFilters, null, 0, false, null, 30, null));
            syncSelectedFilters(updatedFilters);
        }
    }

    /**
     * Clears the selection on every filter. Mask 28 (4+8+16) takes the new list and a null query
     * from the arguments, so the query is cleared while count, loading and error are kept. The
     * state is updated first; then an empty, unsubmitted search is sent to other subscribers, and
     * then the cleared filters are synced.
     */
    public final void clearFilters() {
        List<Filter> filters = getCurrentState().getFilters();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(filters, 10));
        for (Filter filter : filters) {
            arrayList.add(filter.clearSelection());
        }
        BaseViewModel.setState$default(this, FilterFragmentViewState.copy$default(getCurrentState(), arrayList, null, 0, false, null, 28, null), null, 2, null);
        FilterCommunicator filterCommunicator = this.communicator;
        if (filterCommunicator != null) {
            filterCommunicator.getSearchRelay().accept(new FilterCommunicator.Search(null, false));
            syncSelectedFilters(arrayList);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("communicator");
        throw null;
    }
}
