/*
 * Loads, for one event view, the days that have at least one planning and turns them into a sorted
 * list state. initialize must run first to set viewId, eventId and the FilterCommunicator, because
 * nextPageObservable and onReset require the event id and the query also uses the view id. Each
 * query result pushes the event title and the available filters to the communicator and records
 * the total planning count. After the page is loaded, that count is published as the results
 * count. Applied filter values are reported to analytics once per distinct value for the
 * presenter's lifetime.
 */
package com.dravono.apps.android.ui.program.list;

import com.dravono.apps.android.coreapi.ProgramListInfoQuery;
import com.dravono.apps.android.coreapi.fragment.EventFilter;
import com.dravono.apps.android.coreapi.type.Core_EventFilterInInput;
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput;
import com.dravono.apps.android.ui.filter.AbstractFilterPresenter;
import com.dravono.apps.android.ui.filter.FilterCommunicator;
import com.dravono.apps.android.ui.myvisit.MyVisitsConfig;
import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.data.db.room.model.event.Event;
import com.dravono.apps.core.data.model.PagedResult;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.list.ListViewState;

import com.dravono.apps.analytics.AnalyticsTracker;
import shared.common.util.date.parser.DateParser;
import com.apollographql.apollo.api.Input;
import app.cache.StringExtensionsKt;

import io.reactivex.rxjava3.core.Observable;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

public final class ProgramListPresenter extends AbstractFilterPresenter<ZonedDateTime, ListViewState<ZonedDateTime>, Core_EventPlanningListViewFilterInput> {
   private String viewId;
   /**
    * Sum of planning counts from the latest query, written in the map step and published in
    * onNextPageLoaded.
    */
   private int pageCount;
   /**
    * Rebuilt from the event's tabs on each reset; null when no tabs are available.
    */
   private MyVisitsConfig myVisitsConfig;
   private final AnalyticsTracker analytics;
   private final ListViewState<ZonedDateTime> state;
   private String title = "";
   /**
    * Every filter value already sent to analytics, so that repeat selections are not tracked
    * twice.
    */
   private final List<String> trackedFilterValues;

   public final MyVisitsConfig getMyVisitsConfig() {
      return this.myVisitsConfig;
   }

   public final String getTitle2() {
      return this.title;
   }

   public final void initialize(String viewId, String eventId, FilterCommunicator communicator) {
      this.setEventId(eventId);
      this.viewId = viewId;
      this.setFilterCommunicator(communicator);
   }

   protected Core_EventPlanningListViewFilterInput mapFilters(List<Core_EventFilterInInput> filters) {
      // Wraps the chosen filters as the must-match list of the query input, marked as a present
      // optional value.
      return new Core_EventPlanningListViewFilterInput(Input.optional(filters));
   }

   protected void trackFilterEvents(String eventId, Core_EventPlanningListViewFilterInput filters) {
      // The optional's value may be null when no must filters were set, and then nothing is
      // tracked. Example: applying values A and B, and later A and C, sends events for A and B and
      // then only for C.
      Iterable mustFilters = (List) filters.getMustEventFiltersIn().value;
      if (mustFilters != null) {
         Iterator iterator = mustFilters.iterator();
         while (iterator.hasNext()) {
            for (String value : ((Core_EventFilterInInput) iterator.next()).getValues()) {
               if (!this.trackedFilterValues.contains(value)) {
                  this.trackedFilterValues.add(value);
                  this.analytics.trackFilter(eventId, this.viewId, value);
               }
            }
         }
      }
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   @Override
   protected List<ZonedDateTime> mergeItems(List<? extends ZonedDateTime> current, List<? extends ZonedDateTime> newItems) {
      // Concatenates the lists, drops duplicates and sorts by natural order. Example: current [2
      // Mar, 1 Mar] and new [1 Mar, 3 Mar] give [1 Mar, 2 Mar, 3 Mar].
      return CollectionsKt.sorted(CollectionsKt.distinct(CollectionsKt.plus(current, newItems)));
   }

   @Override
   public Observable<PagedResult<ZonedDateTime>> nextPageObservable() {
      EventsRepository repository = this.getEventsRepository();
      String eventId = this.getEventId();
      // Fails if initialize has not supplied an event id.
      Objects.requireNonNull(eventId);
      Observable<PagedResult<ZonedDateTime>> observable = repository.getProgramListInfo(this.viewId, eventId, this.getSearchQuery(), this.getFilters()).doOnNext(new io.reactivex.rxjava3.functions.Consumer<ProgramListInfoQuery.Data>() {
         @Override
         public final void accept(ProgramListInfoQuery.Data data) {
            // These side effects run for every emitted result before the mapping below: the title
            // is stored and the filter fragments are pushed to the filters relay.
            ProgramListPresenter.this.setTitle(data.getEventConfig().getTitle());
            Iterable filters = data.getData().getFilters();
            // The size is only a capacity hint; collectionSizeOrDefault falls back to 10 when the
            // iterable's size is unknown.
            List<EventFilter> eventFilters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filters, 10));
            for (ProgramListInfoQuery.Filter filter : (Iterable<ProgramListInfoQuery.Filter>) filters) {
               eventFilters.add(filter.getFragments().getEventFilter());
            }
            ProgramListPresenter.this.getFilterCommunicator().getFiltersRelay().accept(eventFilters);
         }
      }).map(new io.reactivex.rxjava3.functions.Function<ProgramListInfoQuery.Data, PagedResult<ZonedDateTime>>() {
         @Override
         public final PagedResult<ZonedDateTime> apply(ProgramListInfoQuery.Data data) {
            ProgramListPresenter presenter = ProgramListPresenter.this;
            Iterable planningsByDay = data.getData().getPlanningsByDay();
            List<Integer> counts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(planningsByDay, 10));
            Iterator iterator = planningsByDay.iterator();
            while (iterator.hasNext()) {
               int dayCount = 0;
               // A missing count is treated as zero. Example: counts 3, null, 0 and 2 give
               // pageCount 5, and only the first and last days are kept below.
               Integer count = ((ProgramListInfoQuery.PlanningsByDay) iterator.next()).getCount();
               if (count != null) {
                  dayCount = count;
               }
               counts.add(dayCount);
            }

            ProgramListPresenter.setPageCount(presenter, CollectionsKt.sumOfInt(counts));
            Iterable allDays = data.getData().getPlanningsByDay();
            ArrayList nonEmptyDays = new ArrayList<>();
            // Days with a zero or missing count are dropped, so only days with plannings are
            // returned.
            for (Object day : allDays) {
               Integer count = ((ProgramListInfoQuery.PlanningsByDay) day).getCount();
               if ((count != null ? count.intValue() : 0) > 0) {
                  nonEmptyDays.add(day);
               }
            }

            ArrayList<ZonedDateTime> days = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmptyDays, 10));
            Iterator dayIterator = nonEmptyDays.iterator();
            while (dayIterator.hasNext()) {
               // Each remaining day's date string is parsed into a ZonedDateTime by DateParser.
               days.add(DateParser.parse(((ProgramListInfoQuery.PlanningsByDay) dayIterator.next()).getDate()));
            }

            return PagedResult.Companion.of(days);
         }
      });
      return observable;
   }

   @Override
   protected void submitItems(List<? extends ZonedDateTime> items) {
      // Replaces the state with the merged items and refreshing set to false; no error message is
      // passed.
      BaseViewModel.setState$default(this, new ListViewState<>(items, false, null, 6, null), null, 2, null);
   }

   @Override
   public void notifyItemsInserted(int position, int count) {
   }

   @Override
   protected void onNextPageLoaded(PagedResult<ZonedDateTime> prev, PagedResult<ZonedDateTime> curr) {
      super.onNextPageLoaded(prev, curr);
      // Runs after the base handling; pageCount was already set by the map step of the same
      // result.
      this.getFilterCommunicator().getResultsCountRelay().accept(this.pageCount);
   }

   @Override
   protected void onPageError(Throwable throwable) {
      timber.log.Timber.d(throwable, "Error fetching the programme days");
      String message = this.getErrorMapper().getErrorMessage(throwable);
      // Keeps the items already shown, turns refreshing off and adds the mapped error message.
      BaseViewModel.setState$default(this,
            new ListViewState<>(((ListViewState) this.getCurrentState()).getItems(), false, message), null, 2, null);
   }

   @Override
   protected void onReset() {
      super.onReset();
      EventsRepository repository = this.getEventsRepository();
      String eventId = this.getEventId();
      Objects.requireNonNull(eventId);
      // The visits config is null when the event is not found, when it has no tabs, or when
      // nullIfEmptyCollection returns null for them.
      Event event = repository.findEvent(eventId);
      List tabs;
      List visitTabs;
      MyVisitsConfig config;
      if (event != null && (tabs = event.getTabs()) != null
            && (visitTabs = StringExtensionsKt.nullIfEmptyCollection(tabs)) != null) {
         config = new MyVisitsConfig(visitTabs);
      } else {
         config = null;
      }

      this.myVisitsConfig = config;
      // Starts from a refreshing state for the new load.
      BaseViewModel.setState$default(this, new ListViewState<>(null, true, null, 5, null), null, 2, null);
   }

   @Override
   protected boolean canLoadNext() {
      // The days come in one page: the first load after a refresh is the only one.
      return super.canLoadNext();
   }

   @Override
   public ListViewState<ZonedDateTime> getInitialState() {
      // Returns the same instance on every call; it is created once in the constructor.
      return this.state;
   }

   @Override
   protected void saveFilters(String eventId, Core_EventPlanningListViewFilterInput filters) {
      // Saving filters here means only reporting them to analytics.
      trackFilterEvents(eventId, filters);
   }

   @Override
   protected void saveSearch(String eventId, String query) {
   }

   public ProgramListPresenter(AnalyticsTracker analytics) {
      super();
      this.analytics = analytics;
      this.state = new ListViewState<>(null, false, null, 7, null);
      this.trackedFilterValues = new ArrayList<>();
   }

   /**
    * Static setter that lets the anonymous mapping function write the private count.
    */
   public static final void setPageCount(ProgramListPresenter presenter, int pageCount) {
      presenter.pageCount = pageCount;
   }
}
