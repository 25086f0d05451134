/*
 * Turns the events repository's query results into the home screen's list of sections and
 * publishes each result as a new GeneralViewState. loadEvents marks the screen as loading,
 * subscribes to the repository stream on the I/O scheduler and observes it on the injected
 * computation scheduler. Each data emission goes to buildSections, which rebuilds every section
 * from scratch. An error goes to showError and normal completion goes to finishLoading. Both of
 * those read the current state, so they adjust whatever sections the last emission left. The info
 * banner is fixed at construction and is appended to the sections on phones only.
 */
package com.dravono.apps.android.ui.home.general;

import android.content.Context;

import com.dravono.apps.android.coreapi.GeneralInfoQuery;
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo;
import com.dravono.apps.android.coreapi.fragment.PageInfo;
import com.dravono.apps.android.ui.home.general.model.EmptyState;
import com.dravono.apps.android.ui.home.general.model.ErrorState;
import com.dravono.apps.android.ui.home.general.model.EventGroup;
import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.ui.home.general.model.EventItem;
import com.dravono.apps.android.ui.home.general.model.EventItemLayout;
import com.dravono.apps.android.ui.home.general.model.GroupState;
import com.dravono.apps.android.ui.home.general.model.LoadingState;
import com.dravono.apps.android.util.ContextUtils;
import com.dravono.apps.core.data.db.room.model.event.EventType;
import com.dravono.apps.core.ui.base.BaseView;
import com.dravono.apps.core.ui.base.BaseViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import shared.common.util.date.parser.DateParser;
import app.cache.DateTimeProvider;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;
import timber.log.Timber;

public final class GeneralPresenter extends BaseViewModel<GeneralViewState> implements BaseView
{

    private final DateTimeProvider dateProvider;
    private final Scheduler computationScheduler;
    private final boolean isTablet;
    /**
     * Holds the ErrorState banner on phones and null on tablets, so every listOfNotNull call and
     * null check below drops it on tablets.
     */
    private final ErrorState infoBanner;

    public GeneralPresenter(Context context, DateTimeProvider dateProvider, Scheduler scheduler)
    {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dateProvider, "dateProvider");
        Intrinsics.checkNotNullParameter(scheduler, "computationScheduler");
        this.dateProvider = dateProvider;
        this.computationScheduler = scheduler;
        isTablet = ContextUtils.isTablet(context);
        infoBanner = (!isTablet) ? ErrorState.INSTANCE : null;
    }

    public final void retry()
    {
        // Only asks the repository to refresh: this method neither resubscribes nor changes the
        // view state, so new data reaches the screen through the subscription made by loadEvents.
        getEventsRepository().refresh(null);
    }

    public void loadEvents()
    {
        // Runs before subscribing again, so a repeated call does not leave an earlier subscription
        // writing sections into the state alongside the new one.
        clearDisposables();
        // Keeps whatever sections are showing while flagging loading: mask 4 defaults only the
        // error message to null, and with no prior state mask 5 also defaults the sections to an
        // empty list; the trailing null, 2, null leaves setState's second parameter at its own
        // default.
        BaseViewModel.setState$default(this, hasState() ?
                new GeneralViewState(((GeneralViewState) getCurrentState()).getSections(), true, null, 4, null)
                : new GeneralViewState(null, true, null, 5, null), null, 2, null);

        // The three numeric arguments go straight through to the repository.
        Observable eventsObservable = getEventsRepository().getEvents(4, 2, 5)
                .subscribeOn(this.getIoScheduler())
                .observeOn(this.computationScheduler);

        Intrinsics.checkNotNullExpressionValue(eventsObservable, "eventsRepository.getEven\u2026eOn(computationScheduler)");

        // The disposable is registered so that the next loadEvents call can drop this
        // subscription.
        addDisposable(SubscribersKt.subscribeBy(eventsObservable,
                error -> {
                    showError((Throwable) error);
                    return Unit.INSTANCE;
                },
                () -> {
                    finishLoading();
                    return Unit.INSTANCE;
                },
                data -> {
                    buildSections((GeneralInfoQuery.Data) data);
                    return Unit.INSTANCE;
                }));
    }

    private final void showError(Throwable th)
    {

        Timber.e(th, "Error fetching events!");

        String errorMessage = this.getErrorMapper().getErrorMessage(th);

        List<GroupState> groups = ((GeneralViewState) getCurrentState()).getSections();
        // Existing sections survive an error; only when nothing was shown yet does the screen fall
        // back to the empty state plus banner (no banner on tablets).
        List sections = groups.isEmpty() ? CollectionsKt.listOfNotNull(new GroupState[]{EmptyState.INSTANCE, infoBanner}) : groups;
        // Loading stops and the mapped message travels in the state, whichever sections were kept.
        BaseViewModel.setState$default(this, new GeneralViewState(sections, false, errorMessage), null, 2, null);
    }

    /**
     * Each of upcoming, suggested and past is optional in the result and yields at most one group,
     * so a later emission fully replaces the sections an earlier one produced.
     */
    private final void buildSections(GeneralInfoQuery.Data data)
    {

        GroupState upcomingGroupViewState = null;
        GeneralInfoQuery.Upcoming upcomingData = data.getUpcoming();
        if (upcomingData != null)
        {
            GeneralInfoQuery.PageInfo pageInfo = upcomingData.getPageInfo();
            GeneralInfoQuery.PageInfo.Fragments pageFragments;
            PageInfo pageInfoFragment;
            Boolean hasNextPageValue;
            boolean hasNextPage;
            // Falls back to false when any link in the page info chain is null.
            if (pageInfo != null && (pageFragments = pageInfo.getFragments()) != null
                    && (pageInfoFragment = pageFragments.getPageInfo()) != null
                    && (hasNextPageValue = pageInfoFragment.getHasNextPage()) != null)
            {
                hasNextPage = hasNextPageValue;
            } else
            {
                hasNextPage = false;
            }

            List<GeneralInfoQuery.Node> firstNodes = upcomingData.getNodes();
            GeneralInfoQuery.Node node;
            GeneralInfoQuery.Node.Fragments eventInfo;
            EventBasicInfo eventBasicInfo;
            String beginDate;
            ZonedDateTime tstart;
            LocalDate firstEventDate;
            // Uses the first list entry even when it is null; in that case, or when its start does
            // not parse, firstEventDate stays null and the same-day rule below marks nothing BIG.
            if (firstNodes != null && (node = CollectionsKt.firstOrNull(firstNodes)) != null
                    && (eventInfo = node.getFragments()) != null
                    && (eventBasicInfo = eventInfo.getEventBasicInfo()) != null
                    && (beginDate = eventBasicInfo.getBeginsAt()) != null
                    && (tstart = DateParser.parse(beginDate)) != null)
            {
                firstEventDate = tstart.toLocalDate();
            } else
            {
                firstEventDate = null;
            }

            List<GeneralInfoQuery.Node> nodes = upcomingData.getNodes();
            Iterable eventNodes;
            List eventItems;
            // Null nodes are dropped before mapping, so eventItems lines up with the non-null
            // nodes only.
            if (nodes != null && (eventNodes = CollectionsKt.filterNotNull(nodes)) != null)
            {
                Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(eventNodes, 10));
                // Events starting on the same day as the first upcoming one are shown big
                for (GeneralInfoQuery.Node item : (Iterable<GeneralInfoQuery.Node>) eventNodes)
                {
                    EventBasicInfo itemInfo = item.getFragments().getEventBasicInfo();
                    // Compares the local dates of the parsed starts, so time of day is ignored:
                    // any event starting on the same calendar day as the first one becomes BIG,
                    // later days stay SMALL.
                    EventItemLayout layout = firstEventDate != null
                            && Intrinsics.areEqual(DateParser.parse(itemInfo.getBeginsAt()).toLocalDate(), firstEventDate)
                            ? EventItemLayout.BIG
                            : EventItemLayout.SMALL;
                    destination.add(toEventItem(item.getFragments().getEventBasicInfo(), layout));
                }

                eventItems = CollectionsKt.toMutableList(destination);
            } else
            {
                eventItems = null;
            }

            // Upcoming is the only group that becomes EmptyState when it has no items; past and
            // suggested are simply left out.
            if ((eventItems == null || eventItems.isEmpty()))
            {
                upcomingGroupViewState = EmptyState.INSTANCE;
            } else
            {
                List<GeneralInfoQuery.Node> nodes1 = upcomingData.getNodes();
                if (nodes1 != null)
                {
                    Iterable eventNodes1 = CollectionsKt.filterNotNull(nodes1);
                    if (eventNodes1 != null)
                    {
                        // Events currently in progress are shown big as well
                        for (GeneralInfoQuery.Node eventNode : (Iterable<GeneralInfoQuery.Node>) eventNodes1)
                        {
                            ZonedDateTime endDate = DateParser.parse(eventNode.getFragments().getEventBasicInfo().getEndsAt());
                            ZonedDateTime startDate = DateParser.parse(eventNode.getFragments().getEventBasicInfo().getBeginsAt());
                            // Because the end plus one day is always later than the end, this
                            // skips the node when now is at or past one day after its end, or at
                            // or before its start. For example, an event running 10:00 to 12:00 is
                            // still marked BIG at 18:00 the same day.
                            if (!this.dateProvider.getZone().isBefore(endDate)
                                    && !this.dateProvider.getZone().isBefore(endDate.plusDays(1L))
                                    || !this.dateProvider.getZone().isAfter(startDate))
                            {
                                continue;
                            }

                            // A linear search for the item with this node's id; candidate ends as
                            // null when no item matches.
                            Iterator iterator = eventItems.iterator();
                            Object candidate;
                            do
                            {
                                if (!iterator.hasNext())
                                {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                            } while (!Intrinsics.areEqual(((EventItem) candidate).getId(),
                                    eventNode.getFragments().getEventBasicInfo().getId()));

                            EventItem item1 = (EventItem) candidate;
                            if (item1 != null)
                            {
                                int index = eventItems.indexOf(item1);
                                // Mask 95 sets every default bit except 32, so the copy keeps all
                                // of the item's fields and replaces only its layout with BIG.
                                eventItems.set(index, EventItem.copy$default((EventItem) eventItems.get(index), null, null, null, null, null, EventItemLayout.BIG, null, 95, null));
                            }
                        }
                    }
                }

                EventItem firstItem = (EventItem) CollectionsKt.first(eventItems);
                // The repository gets the first item's id on every emission that has upcoming
                // items.
                this.getEventsRepository().setNextEventId(firstItem.getId());

                // The first upcoming item is always BIG, even when firstEventDate was null.
                eventItems.set(0, EventItem.copy$default((EventItem) eventItems.get(0), null, null, null, null, null, EventItemLayout.BIG, null, 95, null));
                upcomingGroupViewState = new EventGroup(EventGroupType.UPCOMING, hasNextPage, eventItems);
            }
        }

        GroupState pastGroupViewState = null;
        GeneralInfoQuery.Past pastData = data.getPast();
        if (pastData != null)
        {
            // The same null-tolerant hasNextPage rule as for upcoming.
            GeneralInfoQuery.PageInfo1 pageInfo = pastData.getPageInfo();
            GeneralInfoQuery.PageInfo1.Fragments pageFragments;
            PageInfo pageInfoFragment;
            Boolean hasNextPageValue;
            boolean hasNextPage;
            if (pageInfo != null && (pageFragments = pageInfo.getFragments()) != null
                    && (pageInfoFragment = pageFragments.getPageInfo()) != null
                    && (hasNextPageValue = pageInfoFragment.getHasNextPage()) != null)
            {
                hasNextPage = hasNextPageValue;
            } else
            {
                hasNextPage = false;
            }

            List eventNodes1 = null;

            List<GeneralInfoQuery.Node1> pastNodes = pastData.getNodes();
            Iterable filteredNodes;
            if (pastNodes != null && (filteredNodes = CollectionsKt.filterNotNull(pastNodes)) != null)
            {
                Collection destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filteredNodes, 10));
                for (GeneralInfoQuery.Node1 node : (Iterable<GeneralInfoQuery.Node1>) filteredNodes)
                {
                    // Past events are always SMALL and keep the order of the non-null nodes.
                    EventItem item1 = toEventItem(node.getFragments().getEventBasicInfo(), EventItemLayout.SMALL);
                    destination.add(item1);
                }

                eventNodes1 = CollectionsKt.toMutableList(destination);
            }

            if (!(eventNodes1 == null || eventNodes1.isEmpty()))
            {
                pastGroupViewState = new EventGroup(EventGroupType.PAST, hasNextPage, eventNodes1);
            }
        }

        GroupState suggestedGroupViewState = null;
        GeneralInfoQuery.Suggested suggestedData = data.getSuggested();
        if (suggestedData != null)
        {
            // Unlike the other two groups, this page info chain and the node list are read with no
            // null checks, and null nodes are not filtered out.
            boolean hasNextPage = suggestedData.getPageInfo().getFragments().getPageInfoBis().getHasNextPage();
            Iterable suggestedNodes = suggestedData.getNodes();
            Collection items = (Collection) (new ArrayList(CollectionsKt.collectionSizeOrDefault(suggestedNodes, 10)));
            Iterator iterator = suggestedNodes.iterator();

            while (iterator.hasNext())
            {
                GeneralInfoQuery.Node2 node = (GeneralInfoQuery.Node2) iterator.next();
                // Suggested items use the CARD layout.
                EventItem item = toEventItem(node.getFragments().getEventBasicInfo(), EventItemLayout.CARD);
                items.add(item);
            }

            List suggestedItems = (List) items;
            if (!suggestedItems.isEmpty())
            {
                suggestedGroupViewState = new EventGroup(EventGroupType.SUGGESTED, hasNextPage, suggestedItems);
            }
        }

        // Missing groups are left out; order is upcoming, suggested, past.
        List groups = CollectionsKt.listOfNotNull(new GroupState[]{upcomingGroupViewState, suggestedGroupViewState, pastGroupViewState});
        List sections = CollectionsKt.toMutableList((Collection) groups);
        // LoadingState is also appended when there was no upcoming data at all, since a null group
        // fails instanceof.
        if (!(upcomingGroupViewState instanceof EmptyState))
        {
            sections.add(LoadingState.INSTANCE);
        }

        if ((GroupState) this.infoBanner != null)
        {
            sections.add(this.infoBanner);
        }

        // Mask 6 defaults isLoading to false and the error to null, so a fresh emission clears any
        // earlier error message.
        BaseViewModel.setState$default(this, new GeneralViewState(sections, false, null, 6, null), null, 2, null);
    }

    /**
     * Runs on completion. With sections present, mask 5 takes the sections and the error from the
     * current state and only switches loading off. With nothing shown yet, it falls back to
     * EmptyState plus the banner and no error.
     */
    private final void finishLoading()
    {
        GeneralViewState viewSate;
        if (!((GeneralViewState) this.getCurrentState()).getSections().isEmpty())
        {
            viewSate = GeneralViewState.copy((GeneralViewState) this.getCurrentState(), null, false, null, 5, null);
        } else
        {
            viewSate = new GeneralViewState(CollectionsKt.listOfNotNull(new GroupState[]{EmptyState.INSTANCE, infoBanner}), false, null, 4, null);
        }

        BaseViewModel.setState$default(this, viewSate, null, 2, null);
    }

    private final EventItem toEventItem(EventBasicInfo event, EventItemLayout layout)
    {
        // Both times are parsed and the raw type is mapped through EventType.Companion.from, so
        // every item carries the layout its caller chose.
        ZonedDateTime beginDate = DateParser.parse(event.getBeginsAt());
        ZonedDateTime endDate = DateParser.parse(event.getEndsAt());

        EventType type = EventType.Companion.from(event.getType());
        return new EventItem(event.getId(), event.getTitle(), event.getBannerUrl(),
                beginDate, endDate, layout, type);
    }

}
