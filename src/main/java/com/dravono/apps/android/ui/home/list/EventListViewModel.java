/*
 * Drives the paged event list. nextPageObservable picks the repository query from groupType and
 * the search query, and ResponseMapper turns each page into EventSectionWrapper rows. mergeItems
 * regroups all events by begin date, adding month headers only for the suggested group. The
 * load-start, error and submit hooks each publish a new EventListViewState. setGroupType must be
 * called before the first page is requested; otherwise nextPageObservable, and mergeItems when
 * there is more than one date, throw an uninitialized-property error naming "type".
 */
package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.util.LoadingItemsFactory;
import com.dravono.apps.core.data.model.PagedResult;
import com.dravono.apps.core.ui.base.list.PagedViewModel;
import com.dravono.apps.core.ui.utils.date.DateFormatType;
import com.dravono.apps.core.ui.utils.date.DateFormatter;

import app.cache.DateTimeProvider;
import app.cache.StringExtensionsKt;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import org.threeten.bp.LocalDate;

import timber.log.Timber;

public final class EventListViewModel extends PagedViewModel<ListItem, EventListViewState> {

    private final DateFormatter dateFormatter;
    /**
     * Supplies today's date, so mergeItems can tell whether a header's year is the current one.
     */
    private final DateTimeProvider dateProvider;

    /**
     * Recomputed only by submitItems while no search query is set, and passed as the third state
     * flag in every state this class builds.
     */
    private boolean hasMoreItems;

    public EventGroupType groupType;

    /**
     * Null when no query is active, because setSearchQuery turns blank input into null. Only the
     * past and upcoming queries use it; the suggested query ignores it.
     */
    private String searchQuery;

    /**
     * Mask 15 sets bits 1, 2, 4 and 8, so all four fields take their defaults: an empty list,
     * false, false and no error.
     */
    private final EventListViewState initialState = new EventListViewState(null, false, false, null, 15, null);

    public EventListViewModel(DateFormatter dateFormatter, DateTimeProvider dateProvider) {
        Intrinsics.checkNotNullParameter(dateFormatter, "dateFormatter");
        Intrinsics.checkNotNullParameter(dateProvider, "dateProvider");
        this.dateFormatter = dateFormatter;
        this.dateProvider = dateProvider;
    }

    @Override
    protected List<ListItem> mergeItems(List<? extends ListItem> current, List<? extends ListItem> list) {
        Intrinsics.checkNotNullParameter(current, "current");
        Intrinsics.checkNotNullParameter(list, "new");

        // Only EventSectionWrapper rows survive the filter below, so headers and loading rows from
        // earlier pages are dropped and rebuilt from scratch rather than duplicated.
        List<ListItem> merged = super.mergeItems(current, list);
        ArrayList eventItems = new ArrayList();
        for (Object item : merged) {
            if (item instanceof EventSectionWrapper) {
                eventItems.add(item);
            }
        }

        // Group the events by begin date, keeping the order in which the dates first appear
        Map groupedItems = new LinkedHashMap();
        for (Object obj : eventItems) {
            LocalDate date1 = ((EventSectionWrapper) obj).getWrapped().getBeginDate().toLocalDate();
            Object list2 = groupedItems.get(date1);
            if (list2 == null) {
                list2 = new ArrayList();
                groupedItems.put(date1, list2);
            }
            ((List) list2).add(obj);
        }
        // With zero events the key set is empty, so singleDate is false and groupType must already
        // be set.
        boolean singleDate = groupedItems.keySet().size() == 1;
        if (!singleDate && groupType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        // Headers are added only for SUGGESTED lists with at least two distinct begin dates;
        // otherwise the groups are flattened in the order each date first appeared.
        if (singleDate || groupType != EventGroupType.SUGGESTED) {
            return CollectionsKt.flatten(groupedItems.values());
        }
        ArrayList newItems = new ArrayList();

        // Each distinct begin date gets its own header, so two dates in the same month produce two
        // headers with identical text.
        for (Map.Entry entry : (Set<Map.Entry>) groupedItems.entrySet()) {
            LocalDate it = (LocalDate) entry.getKey();
            List items = (List) entry.getValue();
            int year = it.getYear();
            LocalDate now = dateProvider.getDate();
            Intrinsics.checkNotNullExpressionValue(now, "dateProvider.now()");
            boolean thisYear = year == now.getYear();
            // An event in the current year gets a month-only header; an event in any other year
            // gets month and year.
            newItems.add(new HeaderItem(this.dateFormatter.format(it, thisYear ? DateFormatType.MONTH_ONLY : DateFormatType.MONTH_YEAR)));
            newItems.addAll(items);
        }
        return newItems;
    }

    @Override
    public Observable<PagedResult<ListItem>> nextPageObservable() {
        Observable observable;
        EventGroupType eventGroupType = groupType;
        if (eventGroupType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        // Past and upcoming queries take the search query and cursor; the suggested query takes
        // only the cursor.
        switch (eventGroupType) {
            case PAST:
                observable = getEventsRepository().pastEvents(this.searchQuery, getNextCursor());
                break;
            case UPCOMING:
                observable = getEventsRepository().upcomingEvents(this.searchQuery, getNextCursor());
                break;
            case SUGGESTED:
                observable = getEventsRepository().suggestedEvents(getNextCursor());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        Observable<PagedResult<ListItem>> map = observable.map(ResponseMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(map, "observable.map { respons\u2026m\n            }\n        }");
        return map;
    }

    @Override
    protected void onLoadNextStart() {
        super.onLoadNextStart();
        List items = getCurrentState().getItems();
        // Placeholders are added only when the list does not already end with a LoadingItem, so
        // repeated load starts do not stack them.
        if (!(CollectionsKt.lastOrNull(items) instanceof LoadingItem)) {
            int spanSize = isLoading() ? 3 : 1;
            items = CollectionsKt.plus(items, LoadingItemsFactory.create(LoadingItem.INSTANCE, spanSize));
        }
        // Mask 8 defaults the error message to null, so starting a load clears any error shown
        // before.
        setState(new EventListViewState(items, isLoading(), this.hasMoreItems, null, 8, null));
    }

    @Override
    protected void onPageError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        Timber.d(th, "Error fetching event list", new Object[0]);
        String map = getErrorMapper().getErrorMessage(th);
        Iterable items = getCurrentState().getItems();
        Collection newItems = new ArrayList();
        // Loading placeholders are removed, while the rows already loaded stay visible next to the
        // mapped error message.
        for (Object obj : items) {
            if (!(obj instanceof LoadingItem)) {
                newItems.add(obj);
            }
        }
        setState(new EventListViewState((List) newItems, false, this.hasMoreItems, map));
    }

    @Override
    protected void submitItems(List<? extends ListItem> items) {
        boolean hasMoreItems = true;
        int count;
        Intrinsics.checkNotNullParameter(items, "items");

        CharSequence charSequence = this.searchQuery;

        // The flag is only recomputed while no search query is set
        if (charSequence == null || charSequence.length() == 0) {
            Collection<? extends ListItem> items2 = items;
            if (items2.isEmpty()) {
                count = 0;
            } else {
                int i = 0;
                for (ListItem it : items) {
                    // Only event rows are counted, not headers or placeholders; the check on ++i
                    // only fires if the int counter overflows.
                    if ((it instanceof EventSectionWrapper) && ++i < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
                count = i;
            }
            // Ten events or fewer means no further page: with 10 the flag becomes false, with 11
            // it stays true.
            if (count <= 10) {
                hasMoreItems = false;
            }
            this.hasMoreItems = hasMoreItems;
        }
        // Mask 10 (bits 2 and 8) defaults the refreshing flag to false and the error to null.
        setState(new EventListViewState(items, false, this.hasMoreItems, null, 10, null));
    }

    @Override
    public void notifyItemsInserted(int i, int i2) {
    }

    public final void refreshEvents() {
        // Refreshes the events repository with a null argument; this list's own paging state is
        // left untouched here.
        getEventsRepository().refresh(null);
    }

    @Override
    public EventListViewState getInitialState() {
        return initialState;
    }

    public final void setSearchQuery(String str) {
        String str2 = StringExtensionsKt.nullIfBlank(str);
        // Blank, empty and null input all normalize to null, so switching between them triggers no
        // reload; only a real change calls refresh.
        if (!Intrinsics.areEqual(str2, searchQuery)) {
            searchQuery = str2;
            refresh();
        }
    }

    public final void setGroupType(EventGroupType eventGroupType) {
        Intrinsics.checkNotNullParameter(eventGroupType, "<set-?>");
        groupType = eventGroupType;
    }
}
