package com.dravono.apps.core.data;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.rx3.Rx3Apollo;
import com.apollographql.apollo.api.Input;
import com.dravono.apps.android.coreapi.EventQuery;
import com.dravono.apps.android.coreapi.EventPeopleListQuery;
import com.dravono.apps.android.coreapi.OnlinePeopleQuery;
import com.dravono.apps.android.coreapi.UpdateMyVisibilityMutation;
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput;
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewFilterInput;
import com.dravono.apps.android.coreapi.type.Core_EventPeopleSortEnum;
import com.dravono.apps.android.coreapi.GeneralInfoQuery;
import com.dravono.apps.core.data.model.event.EventData;
import com.dravono.apps.core.data.model.twitter.Tweets;
import com.dravono.apps.core.data.network.TwitterClient;
import com.dravono.apps.android.coreapi.MyEventsQuery;
import com.dravono.apps.android.coreapi.SuggestedEventsQuery;
import com.dravono.apps.android.coreapi.ToggleBookmarkExhibitorMutation;
import com.dravono.apps.android.coreapi.ProductQuery;
import com.dravono.apps.android.coreapi.ExhibitorListQuery;
import com.dravono.apps.android.coreapi.type.Core_EventExhibitorListViewFilterInput;
import com.dravono.apps.android.coreapi.ProductViewQuery;
import com.dravono.apps.android.coreapi.ProductRecommendationsQuery;
import com.dravono.apps.android.coreapi.BookmarkedExhibitorsQuery;
import com.dravono.apps.android.coreapi.meetings.BookmarkedProductsQuery;
import com.dravono.apps.android.coreapi.meetings.SendMeetingFeedbackMutation;
import com.dravono.apps.android.coreapi.ToggleBookmarkProductMutation;
import com.dravono.apps.android.coreapi.type.Core_CursorPaginationInput;
import com.dravono.apps.android.coreapi.type.Core_EventProductsQueryFilterInput;
import com.dravono.apps.core.data.model.event.ExhibitorBookmarked;
import com.jakewharton.rxrelay3.PublishRelay;
import kotlin.Pair;
import com.dravono.apps.core.data.db.room.model.event.Event;
import com.dravono.apps.android.coreapi.fragment.EventBasicInfo;
import com.dravono.apps.android.coreapi.fragment.PageInfo;
import com.dravono.apps.android.coreapi.fragment.PageInfoBis;
import com.dravono.apps.android.coreapi.notifications.ToggleBookmarkProgramMutation;
import com.dravono.apps.android.coreapi.ProgramQuery;
import com.dravono.apps.android.coreapi.ProgramListInfoQuery;
import com.dravono.apps.android.coreapi.ProgramListQuery;
import com.dravono.apps.android.coreapi.type.Core_LanguageEnum;
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo;
import com.dravono.apps.android.coreapi.type.Core_DateRangeInput;
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewDisplayMode;
import com.dravono.apps.android.coreapi.type.Core_EventPlanningListViewFilterInput;
import com.dravono.apps.core.data.model.event.ProgramListData;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import com.dravono.apps.android.coreapi.JoinRoundtableMutation;
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo;
import com.dravono.apps.core.data.program.details.ProgramDetailsData;
import com.dravono.apps.android.coreapi.notifications.RateSessionMutation;
import com.dravono.apps.core.data.model.PagedResult;
import com.dravono.apps.android.coreapi.ExhibitorQuery;
import com.dravono.apps.android.coreapi.meetings.AnswerMeetingMutation;
import com.apollographql.apollo.fetcher.ApolloResponseFetchers;
import com.dravono.apps.android.coreapi.ProgramSpeakersQuery;
import com.dravono.apps.android.coreapi.ProgramAttendeesQuery;
import com.dravono.apps.android.coreapi.ExhibitorMembersQuery;
import com.dravono.apps.android.coreapi.ExhibitorProductsWithCategoryQuery;
import com.dravono.apps.android.coreapi.LinkedExhibitorsQuery;
import com.dravono.apps.android.coreapi.ExhibitorProgramQuery;
import com.dravono.apps.android.coreapi.type.Core_ProductsFilterInput;
import com.dravono.apps.android.coreapi.LinkedPlanningsQuery;
import com.dravono.apps.core.data.model.general.Discussion;
import com.dravono.apps.android.chatapi.PublicChannelsQuery;
import com.dravono.apps.android.chatapi.fragment.ChannelFragment;
import com.dravono.apps.android.chatapi.type.ExternalLinkInput;
import com.dravono.apps.android.chatapi.type.ExternalLinkType;

import com.dravono.apps.android.coreapi.fragment.BasicExhibitorInfo;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * The events of the signed-in user, from the core API.
 */
public class EventsRepository {
    private final ApolloClient apolloClient;
    private String nextEventId;
    /**
     * Lives as long as this repository; nothing here removes an event, so a kept event stays until
     * the process ends.
     */
    private final EventsMemoryCache memoryCache = new EventsMemoryCache();
    /**
     * A relay never ends with an error or completion, so subscribers keep getting toggles after a
     * failed request; a late subscriber does not see earlier toggles.
     */
    private final PublishRelay<Pair<String, Boolean>> programBookmarks = PublishRelay.create();
    /** Reaches Twitter for the event pages' tweets (set by the app component). */
    public TwitterClient twitterClient;
    /** Finds the sessions' live discussions in the chat (set by the app component). */
    public javax.inject.Provider<ChatRepository> chatRepository;
    /**
     * Hidden ids are kept in memory only, in a concurrent set, so isEventHidden answers false
     * again in a new process.
     */
    private final Set<String> hiddenEvents = ConcurrentHashMap.newKeySet();
    /**
     * Subjects pass items only to current subscribers; an id or session sent before someone
     * subscribes is lost to them.
     */
    private final PublishSubject<String> eventChanges = PublishSubject.create();
    private final PublishSubject<ProgramBasicInfo> ratedSessions = PublishSubject.create();

    public EventsRepository(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
    }

    /**
     * The user's first upcoming (or running) and past events and the suggested events, at most the
     * given number of each.
     */
    public Observable<GeneralInfoQuery.Data> getEvents(int upcomingLimit, int pastLimit, int suggestedLimit) {
        // Every request goes through dataOf, so a response without data becomes an ApolloException
        // in the stream rather than a null item.
        return Rx3Apollo.from(this.apolloClient.query(new GeneralInfoQuery(upcomingLimit, pastLimit, suggestedLimit)))
                .map(EventsRepository::dataOf);
    }

    /**
     * The page of events suggested to the user that follows the given cursor (the first page for null).
     */
    public Observable<PagedResult<EventBasicInfo>> suggestedEvents(String cursor) {
        return Rx3Apollo.from(this.apolloClient.query(new SuggestedEventsQuery(Input.optional(cursor))))
                .map(EventsRepository::dataOf)
                .map(data -> {
                    SuggestedEventsQuery.Core_suggestedEvents events = data.getCore_suggestedEvents();
                    // A missing connection gives an empty page, not an error.
                    if (events == null) {
                        return PagedResult.<EventBasicInfo>empty();
                    }
                    List<EventBasicInfo> items = new ArrayList<>();
                    for (SuggestedEventsQuery.Node node : events.getNodes()) {
                        items.add(node.getFragments().getEventBasicInfo());
                    }
                    // The total here is only this page's size, e.g. 12 events on the page give 12,
                    // not the count of all suggested events.
                    return pageOf(items, events.getPageInfo().getFragments().getPageInfoBis());
                });
    }

    /**
     * The page of the user's past events, newest first, matching the search query (all for null),
     * that follows the given cursor.
     */
    public Observable<PagedResult<EventBasicInfo>> pastEvents(String query, String cursor) {
        // The first argument picks past events; upcomingEvents sends false with the same query.
        return Rx3Apollo.from(this.apolloClient.query(new MyEventsQuery(true, Input.optional(query), Input.optional(cursor))))
                .map(EventsRepository::dataOf)
                .map(data -> pageOf(data.getPast()));
    }

    /**
     * The page of the user's running and upcoming events, soonest first, matching the search query
     * (all for null), that follows the given cursor.
     */
    public Observable<PagedResult<EventBasicInfo>> upcomingEvents(String query, String cursor) {
        return Rx3Apollo.from(this.apolloClient.query(new MyEventsQuery(false, Input.optional(query), Input.optional(cursor))))
                .map(EventsRepository::dataOf)
                .map(data -> pageOf(data.getUpcoming()));
    }

    /**
     * Forward-only page: the previous cursor is always null and only the next cursor is kept.
     */
    private static PagedResult<EventBasicInfo> pageOf(MyEventsQuery.Core_events events) {
        if (events == null) {
            return PagedResult.empty();
        }
        List<EventBasicInfo> items = new ArrayList<>();
        for (MyEventsQuery.Node node : events.getNodes()) {
            items.add(node.getFragments().getEventBasicInfo());
        }
        PageInfo page = events.getPageInfo().getFragments().getPageInfo();
        // Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing; the
        // total is the server's count of all matching events.
        return new PagedResult<>(items, null, page.getNextCursor(), Boolean.TRUE.equals(page.getHasPreviousPage()),
                Boolean.TRUE.equals(page.getHasNextPage()), page.getTotalEdges());
    }

    /**
     * Keeps both cursors, so the page can be followed in either direction; the total is the number
     * of items given.
     */
    private static PagedResult<EventBasicInfo> pageOf(List<EventBasicInfo> items, PageInfoBis page) {
        return new PagedResult<>(items, page.getStartCursor(), page.getEndCursor(),
                page.getHasPreviousPage(), page.getHasNextPage(), items.size());
    }

    /**
     * Drops what is cached of the event, or of all events for a null id, so the next reads come
     * from the API.
     */
    public void refresh(String eventId) {
        // Apollo's whole normalized cache is dropped whatever the id; only the notice on
        // observeEventChanges() is limited to the one event.
        this.apolloClient.clearNormalizedCache();
        // A null id clears the cache without any notice, so observers hear only of single-event
        // refreshes.
        if (eventId != null) {
            this.eventChanges.onNext(eventId);
        }
    }

    /**
     * Remembers the user's next event (the first upcoming one).
     */
    public void setNextEventId(String eventId) {
        this.nextEventId = eventId;
    }

    // ---- programme ----

    /**
     * The event as last read from the API, or null when it was not read yet.
     */
    public Event findEvent(String eventId) {
        // A null id counts as not kept, since ConcurrentHashMap does not accept null keys.
        return eventId == null ? null : this.memoryCache.getEvent(eventId);
    }

    public EventsMemoryCache getMemoryCache() {
        return this.memoryCache;
    }

    /**
     * Bookmarks the program (session) or removes its bookmark; the answer is its new state and
     * attendee count, which is also published on {@link #programBookmarkChanges()}.
     */
    public Single<ToggleBookmarkProgramMutation.Data> toggleBookmark(String programId) {
        // The relay is told only after one successful response, so a failed toggle publishes
        // nothing.
        return Rx3Apollo.from(this.apolloClient.mutate(new ToggleBookmarkProgramMutation(programId)))
                .map(EventsRepository::dataOf)
                .singleOrError()
                .doOnSuccess(data -> this.programBookmarks.accept(
                        new Pair<>(programId, data.getCore_bookmarkPlanning().isBookmarked())));
    }

    /**
     * A session with its speakers and first attendees; its event is kept for {@link #findEvent}.
     */
    public Observable<ProgramDetailsData> fetchProgram(String programId) {
        return Rx3Apollo.from(this.apolloClient.query(new ProgramQuery(programId)))
                .map(EventsRepository::dataOf)
                .map(data -> {
                    ProgramQuery.Event event = data.getProgram().getEvent();
                    // Only an event not yet kept is stored from the basic info, so the fuller copy
                    // from getEvent is not replaced by it.
                    if (event != null && findEvent(event.getFragments().getEventBasicInfo().getId()) == null) {
                        this.memoryCache.put(Event.Companion.fromBasicInfo(event.getFragments().getEventBasicInfo()));
                    }
                    List<BasicEventPersonInfo> attendees = new ArrayList<>();
                    // Without an attendee connection the page is empty with a total of 0.
                    ProgramQuery.Attendees page = data.getProgram().getAttendees();
                    if (page != null) {
                        for (ProgramQuery.Person person : page.getNodes()) {
                            attendees.add(person.getFragments().getBasicEventPersonInfo());
                        }
                    }
                    // No cursors are set; more pages are reported when the total exceeds the
                    // attendees given, e.g. 40 in all with 10 here. The empty discussion list is
                    // filled in below.
                    return new ProgramDetailsData(data, new PagedResult<>(attendees, null, null, false,
                            page != null && page.getTotalCount() > attendees.size(), page != null ? page.getTotalCount() : 0),
                            new ArrayList<>());
                })
                .flatMap(details -> discussionsOf(programId).map(discussions ->
                        details.copy(details.getProgramData(), details.getAttendees(), discussions)));
    }

    /**
     * A session's live discussions: the public chat channels linked to it (none without a chat account).
     */
    private Observable<List<Discussion>> discussionsOf(String programId) {
        // Without a chat repository the session has no discussions, and no chat request is made.
        if (this.chatRepository == null) {
            return Observable.just(Collections.emptyList());
        }
        // take(1) keeps only the first answer, so each program emission gets one discussion list.
        return this.chatRepository.get().getPublicChannels(null, new ExternalLinkInput(programId, ExternalLinkType.PLANNING))
                .take(1)
                .map(data -> {
                    List<Discussion> discussions = new ArrayList<>();
                    for (PublicChannelsQuery.PublicChannel found : data.getPublicChannels()) {
                        ChannelFragment channel = found.getChannel().getFragments().getChannelFragment();
                        discussions.add(new Discussion(channel.getId(), channel.getName(), channel.getImageUrl(), channel.getChannelUserCount()));
                    }
                    return discussions;
                })
                .onErrorReturnItem(Collections.emptyList());
    }

    /**
     * The user's feedback on a meeting they took part in: held or not, and its rating when held.
     */
    public Completable sendMeetingFeedback(boolean held, String meetingId, Float rating) {
        // A null rating, as for a meeting not held, is left out of the request; a given one is
        // widened to double.
        return Rx3Apollo.from(this.apolloClient.mutate(new SendMeetingFeedbackMutation(meetingId, held,
                        Input.optional(rating == null ? null : rating.doubleValue()))))
                .map(EventsRepository::dataOf)
                .ignoreElements();
    }

    /**
     * A page of a session's speakers.
     */
    public Observable<PagedResult<BasicEventPersonInfo>> getSpeakers(String programId, Core_CursorPaginationInput pagination) {
        return Rx3Apollo.from(this.apolloClient.query(new ProgramSpeakersQuery(programId, pagination)))
                .map(EventsRepository::dataOf)
                .map(data -> data.getSpeakers().toPagedResult());
    }

    /**
     * A page of a session's attendees (the people of its event who registered to it).
     */
    public Observable<PagedResult<BasicEventPersonInfo>> getAttendees(String eventId, String programId, Core_CursorPaginationInput pagination) {
        return Rx3Apollo.from(this.apolloClient.query(new ProgramAttendeesQuery(programId, pagination)))
                .map(EventsRepository::dataOf)
                .map(data -> data.getProgram().getAttendees().toPagedResult());
    }

    /**
     * A page of the sessions linked to a session, the page after the cursor (the first without one).
     */
    public Observable<LinkedPlanningsQuery.Data> getLinkedPlannings(String programId, String cursor) {
        // Only the after cursor is set, so the pages run forward from the cursor, or from the
        // start when it is null.
        return Rx3Apollo.from(this.apolloClient.query(new LinkedPlanningsQuery(programId,
                        new Core_CursorPaginationInput(Input.optional(cursor), Input.absent()))))
                .map(EventsRepository::dataOf);
    }

    /**
     * The exhibitors linked to a session, all of them (the session's own exhibitor list).
     */
    public Observable<List<BasicExhibitorInfo>> getLinkedExhibitors(String programId) {
        // Runs the whole session query and keeps only its exhibitor list.
        return Rx3Apollo.from(this.apolloClient.query(new ProgramQuery(programId)))
                .map(EventsRepository::dataOf)
                .map(data -> {
                    List<BasicExhibitorInfo> exhibitors = new ArrayList<>();
                    for (ProgramQuery.Exhibitor exhibitor : data.getProgram().getExhibitorList()) {
                        // Null entries in the exhibitor list are skipped.
                        if (exhibitor != null) {
                            exhibitors.add(exhibitor.getFragments().getBasicExhibitorInfo());
                        }
                    }
                    return exhibitors;
                });
    }

    /**
     * Bookmarks the exhibitor or removes its bookmark; the answer is whether it is bookmarked now.
     */
    public Single<Boolean> toggleExhibitorFavorite(String exhibitorId) {
        return Rx3Apollo.from(this.apolloClient.mutate(new ToggleBookmarkExhibitorMutation(exhibitorId)))
                .map(EventsRepository::dataOf)
                .map(data -> Boolean.TRUE.equals(data.getCore_toggleBookmarkExhibitor()))
                .singleOrError()
                .doOnSuccess(bookmarked -> this.exhibitorBookmarks.accept(new ExhibitorBookmarked(exhibitorId, bookmarked)));
    }

    /**
     * The exhibitor id and new bookmark state of each exhibitor bookmark toggled from now on.
     */
    public Observable<ExhibitorBookmarked> exhibitorBookmarks() {
        return this.exhibitorBookmarks;
    }

    /**
     * A page of an exhibitor view after the cursor, matching the search and filters; with its
     * filters when includeFilters is set.
     */
    public Observable<ExhibitorListQuery.Data> getExhibitors(String eventId, String viewId, String cursor, String query,
            List<Core_EventExhibitorListViewFilterInput> filters, boolean includeFilters) {
        return Rx3Apollo.from(this.apolloClient.query(new ExhibitorListQuery(eventId, viewId,
                        Input.optional(new Core_CursorPaginationInput(Input.optional(cursor), Input.absent())), Input.optional(query),
                        Input.optional(filters), includeFilters)))
                .map(EventsRepository::dataOf);
    }

    /**
     * An exhibitor's page: the exhibitor, its open and booked meeting slots, first sessions,
     * products by category and first members.
     */
    public Observable<ExhibitorQuery.Data> getExhibitor(String exhibitorId, String eventId) {
        // NETWORK_ONLY skips the normalized cache, so meeting slots and bookmarks are read from
        // the server every time.
        return Rx3Apollo.from(this.apolloClient.query(new ExhibitorQuery(exhibitorId, eventId, true))
                        .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY))
                .map(EventsRepository::dataOf);
    }

    /**
     * A page of an exhibitor's members, before or after the cursors given.
     */
    public Observable<PagedResult<BasicEventPersonInfo>> getExhibitorMembers(String exhibitorId, String prevCursor, String nextCursor, int count) {
        return Rx3Apollo.from(this.apolloClient.query(new ExhibitorMembersQuery(exhibitorId, prevCursor, nextCursor, count)))
                .map(EventsRepository::dataOf)
                .map(data -> data.getMembers().toPagedResult());
    }

    /**
     * A page of an exhibitor's products in the categories the filters name (categoryId is the one
     * the list shows), before or after the cursors given.
     */
    public Observable<ExhibitorProductsWithCategoryQuery.Data> getExhibitorProducts(String exhibitorId, String cursor,
            List<Core_ProductsFilterInput> filters, int count, String categoryId, String prevCursor) {
        return Rx3Apollo.from(this.apolloClient.query(new ExhibitorProductsWithCategoryQuery(exhibitorId, filters, prevCursor, cursor, count)))
                .map(EventsRepository::dataOf);
    }

    /**
     * A page of the exhibitors linked to an exhibitor after the cursor, matching the filters when
     * there are some.
     */
    public Observable<LinkedExhibitorsQuery.Data> getLinkedExhibitors(String exhibitorId, String cursor,
            List<Core_EventExhibitorListViewFilterInput> filters) {
        // The page size is always 20 exhibitors.
        return Rx3Apollo.from(this.apolloClient.query(new LinkedExhibitorsQuery(exhibitorId, filters, cursor, 20)))
                .map(EventsRepository::dataOf);
    }

    /**
     * A page of an exhibitor's sessions after the cursor.
     */
    public Observable<PagedResult<ProgramBasicInfo>> getExhibitorProgram(String exhibitorId, String cursor, int count) {
        return Rx3Apollo.from(this.apolloClient.query(new ExhibitorProgramQuery(exhibitorId, cursor, count)))
                .map(EventsRepository::dataOf)
                .map(data -> {
                    List<ProgramBasicInfo> sessions = new ArrayList<>();
                    // A null node list gives an empty page rather than an error; null nodes are
                    // skipped as well.
                    if (data.getProgram().getNodes() != null) {
                        for (ExhibitorQuery.Node node : data.getProgram().getNodes()) {
                            if (node != null) {
                                sessions.add(node.getFragments().getProgramBasicInfo());
                            }
                        }
                    }
                    return PageMapper.toPagedResult(data.getProgram().getPageInfo().getFragments().getPageInfo(), sessions);
                });
    }

    /**
     * Cancels a meeting booked with an exhibitor.
     */
    public Completable cancelMeeting(String meetingId) {
        // The answer sent is always CANCEL; the response is checked for data but not returned.
        return Rx3Apollo.from(this.apolloClient.mutate(new AnswerMeetingMutation(meetingId, "CANCEL")))
                .map(EventsRepository::dataOf)
                .ignoreElements();
    }

    // ---- products ----

    private final PublishRelay<ExhibitorBookmarked> exhibitorBookmarks = PublishRelay.create();
    private final PublishRelay<Pair<String, Boolean>> productBookmarks = PublishRelay.create();

    /**
     * A product with its exhibitors and similar products.
     */
    public Observable<ProductQuery.Data> getProduct(String productId) {
        return Rx3Apollo.from(this.apolloClient.query(new ProductQuery(productId)))
                .map(EventsRepository::dataOf);
    }

    /**
     * Bookmarks the product or removes its bookmark; the new state is also published on
     * {@link #productBookmarkChanges()}.
     */
    public Single<ToggleBookmarkProductMutation.Data> toggleBookmarkProduct(String productId) {
        // The relay is told only after a successful response, with the state the server answered.
        return Rx3Apollo.from(this.apolloClient.mutate(new ToggleBookmarkProductMutation(productId)))
                .map(EventsRepository::dataOf)
                .singleOrError()
                .doOnSuccess(data -> this.productBookmarks.accept(
                        new Pair<>(productId, data.getCore_bookmarkProduct().isBookmarked())));
    }

    /**
     * The product id and new bookmark state of each product bookmark toggled from now on.
     */
    public Observable<Pair<String, Boolean>> productBookmarkChanges() {
        return this.productBookmarks;
    }

    /**
     * The event's title and a page of its exhibitors the user bookmarked, after the cursor, as the server has them now.
     */
    public Observable<BookmarkedExhibitorsQuery.Data> getBookmarkedExhibitors(String eventId, String after) {
        // NETWORK_ONLY, so a bookmark toggled moments ago is already in the list.
        return Rx3Apollo.from(this.apolloClient.query(new BookmarkedExhibitorsQuery(eventId,
                                Input.optional(new Core_CursorPaginationInput(Input.optional(after), Input.absent()))))
                        .responseFetcher(com.apollographql.apollo.fetcher.ApolloResponseFetchers.NETWORK_ONLY))
                .map(EventsRepository::dataOf);
    }

    /**
     * A page of the products of an event the user bookmarked, after the cursor, as the server has them now.
     */
    public Observable<BookmarkedProductsQuery.Data> getBookmarkedProducts(String eventId, String after) {
        // NETWORK_ONLY, so a bookmark toggled moments ago is already in the list.
        return Rx3Apollo.from(this.apolloClient.query(new BookmarkedProductsQuery(eventId,
                                Input.optional(new Core_CursorPaginationInput(Input.optional(after), Input.absent()))))
                        .responseFetcher(com.apollographql.apollo.fetcher.ApolloResponseFetchers.NETWORK_ONLY))
                .map(EventsRepository::dataOf);
    }

    /**
     * A page of a product list view: the products matching the search and filters after the
     * cursor, with the view's categories, recommendations and filters.
     */
    public Observable<ProductViewQuery.Data> getProducts(String viewId, String searchText, String after,
            Core_EventProductsQueryFilterInput filters) {
        return Rx3Apollo.from(this.apolloClient.query(new ProductViewQuery(viewId, Input.optional(searchText),
                        Input.optional(new Core_CursorPaginationInput(Input.optional(after), Input.absent())),
                        Input.optional(filters))))
                .map(EventsRepository::dataOf);
    }

    /**
     * A page of the product list view's recommended products, after the cursor, under the filter.
     */
    public Observable<ProductRecommendationsQuery.Data> getRecommendedProducts(String viewId, String after,
            Core_EventProductsQueryFilterInput filter) {
        return Rx3Apollo.from(this.apolloClient.query(new ProductRecommendationsQuery(viewId,
                        Input.optional(new Core_CursorPaginationInput(Input.optional(after), Input.absent())),
                        Input.optional(filter))))
                .map(EventsRepository::dataOf);
    }


    /**
     * Joins the video room of a session's roundtable.
     */
    public Single<JoinRoundtableMutation.Data> joinRoundtable(String programId) {
        return Rx3Apollo.from(this.apolloClient.mutate(new JoinRoundtableMutation(programId)))
                .map(EventsRepository::dataOf)
                .singleOrError();
    }

    /**
     * A programme view's days with their session counts, its filters and the event's title.
     */
    public Observable<ProgramListInfoQuery.Data> getProgramListInfo(String viewId, String eventId, String query,
                                                                   List<Core_EventPlanningListViewFilterInput> filters) {
        return Rx3Apollo.from(this.apolloClient.query(new ProgramListInfoQuery(viewId, eventId, Input.optional(query), Input.optional(filters))))
                .map(EventsRepository::dataOf);
    }

    /**
     * The first page of the day's sessions (the list is shown around now).
     */
    public Observable<ProgramListData> getProgramAroundDate(String viewId, ZonedDateTime now, ZonedDateTime day, String query,
                                                           List<Core_EventPlanningListViewFilterInput> filters) {
        // Same request as getProgramNextPage with no cursor, that is, the day's first page.
        return getProgramNextPage(viewId, null, query, day, filters);
    }

    /**
     * The page of the day's sessions after the cursor (the first page for null).
     */
    public Observable<ProgramListData> getProgramNextPage(String viewId, String cursor, String query, ZonedDateTime day,
                                                         List<Core_EventPlanningListViewFilterInput> filters) {
        // The first field of the pagination input is the after cursor; a null one is left out,
        // which gives the first page.
        return programPage(viewId, new Core_CursorPaginationInput(Input.optional(cursor), Input.absent()), query, day, filters);
    }

    /**
     * The page of the day's sessions before the cursor.
     */
    public Observable<ProgramListData> getProgramPreviousPage(String viewId, String cursor, String query, ZonedDateTime day,
                                                             List<Core_EventPlanningListViewFilterInput> filters) {
        // Only the before cursor is set, so the page read is the one that precedes it.
        return programPage(viewId, new Core_CursorPaginationInput(Input.absent(), Input.optional(cursor)), query, day, filters);
    }

    private Observable<ProgramListData> programPage(String viewId, Core_CursorPaginationInput cursor, String query, ZonedDateTime day,
                                                   List<Core_EventPlanningListViewFilterInput> filters) {
        // A null day leaves both bounds out, so sessions of every day come back. Otherwise the
        // range runs from the day to the same local time a day later; plusDays keeps the local
        // time, so across a daylight saving change the range spans 23 or 25 hours.
        Core_DateRangeInput range = day == null ? new Core_DateRangeInput(Input.absent(), Input.absent())
                : new Core_DateRangeInput(Input.optional(day.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)),
                Input.optional(day.plusDays(1).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)));
        return Rx3Apollo.from(this.apolloClient.query(new ProgramListQuery(viewId, Input.optional(query), Input.optional(cursor),
                        Input.optional(filters), Input.optional(range))))
                .map(EventsRepository::dataOf)
                .map(data -> {
                    ProgramListQuery.Program page = data.getData().getProgram();
                    List<ProgramBasicInfo> items = new ArrayList<>();
                    for (ProgramListQuery.Node node : page.getNodes()) {
                        items.add(node.getFragments().getProgramBasicInfo());
                    }
                    PageInfoBis info = page.getPageInfo().getFragments().getPageInfoBis();
                    // Stays null when the response has no recommended list; an empty list means
                    // the list came back empty.
                    List<ProgramBasicInfo> recommendations = null;
                    if (data.getData().getRecommended() != null) {
                        recommendations = new ArrayList<>();
                        for (ProgramListQuery.Node1 node : data.getData().getRecommended().getNodes()) {
                            recommendations.add(node.getFragments().getProgramBasicInfo());
                        }
                    }
                    // Only the GRID display mode makes the list a grid; any other mode, null
                    // included, does not.
                    return new ProgramListData(new PagedResult<>(items, info.getStartCursor(), info.getEndCursor(),
                            info.getHasPreviousPage(), info.getHasNextPage(), page.getTotalCount()), recommendations,
                            data.getData().getDisplayMode() == Core_EventPlanningListViewDisplayMode.GRID);
                });
    }

    /**
     * The sessions of a programme view that begin from the given time on (the playlist's).
     */
    public Single<List<ProgramBasicInfo>> getProgramsSince(String viewId, ZonedDateTime since) {
        // Only a start bound, so there is no end date; since must not be null, as it is formatted
        // here.
        Core_DateRangeInput range = new Core_DateRangeInput(Input.optional(since.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)), Input.absent());
        // No search, cursor or filter, so only the first page of sessions from since onward is
        // read.
        return Rx3Apollo.from(this.apolloClient.query(new ProgramListQuery(viewId, Input.absent(), Input.absent(), Input.absent(), Input.optional(range))))
                .map(EventsRepository::dataOf)
                .map(data -> {
                    List<ProgramBasicInfo> items = new ArrayList<>();
                    for (ProgramListQuery.Node node : data.getData().getProgram().getNodes()) {
                        items.add(node.getFragments().getProgramBasicInfo());
                    }
                    return items;
                })
                .singleOrError();
    }

    /**
     * The program id and new bookmark state of each bookmark toggled from now on.
     */
    public Observable<Pair<String, Boolean>> programBookmarkChanges() {
        return this.programBookmarks;
    }

    /**
     * The languages the event's content is given in (codes such as "fr_FR"); none for no event.
     */
    public Single<List<String>> getEventLanguages(String eventId) {
        // A null id gives an empty list without asking the API.
        if (eventId == null) {
            return Single.just(Collections.emptyList());
        }
        // Only the id is given, and the slug is left absent; firstOrError keeps the first answer
        // only.
        return Rx3Apollo.from(this.apolloClient.query(new EventQuery(Input.fromNullable(eventId), Input.absent())))
                .map(EventsRepository::dataOf)
                .firstOrError()
                .map(data -> {
                    List<String> languages = new ArrayList<>();
                    // A null list or null entries are skipped; each language is given as its
                    // enum's raw value.
                    if (data.getCore_event().getTranslationLanguages() != null) {
                        for (Core_LanguageEnum language : data.getCore_event().getTranslationLanguages()) {
                            if (language != null) {
                                languages.add(language.getRawValue());
                            }
                        }
                    }
                    return languages;
                });
    }

    /**
     * Rates a session (1 to 5 stars); the session as rated is then handed to ratedSessions().
     */
    public Completable rateSession(String sessionId, int grade) {
        return Rx3Apollo.from(this.apolloClient.mutate(new RateSessionMutation(sessionId, grade)))
                .map(EventsRepository::dataOf)
                .doOnNext(data -> {
                    // A response without the session publishes nothing, yet the Completable still
                    // completes.
                    if (data.getPlanning() != null) {
                        this.ratedSessions.onNext(data.getPlanning().getProgramBasicInfo());
                    }
                })
                .ignoreElements();
    }

    /**
     * The sessions rated from now on, each as the API answered the rating.
     */
    public Observable<ProgramBasicInfo> ratedSessions() {
        return this.ratedSessions;
    }

    /**
     * A response that has data passes even when it also has errors; without data, the first
     * error's message, or "No data", becomes the exception.
     */
    private static <D> D dataOf(Response<D> response) throws ApolloException {
        if (response.getData() == null) {
            throw new ApolloException(response.hasErrors() ? response.getErrors().get(0).getMessage() : "No data");
        }
        return response.getData();
    }

    // ---- the event page ----

    /**
     * The event with this id, or else this slug, as the API gives it; the event is kept, with the
     * timezone display the user chose for it.
     */
    public Observable<EventData> getEvent(String eventId, String slug) {
        return Rx3Apollo.from(this.apolloClient.query(new EventQuery(Input.fromNullable(eventId), Input.fromNullable(slug))))
                .map(EventsRepository::dataOf)
                .map(data -> {
                    // A kept copy passes on only the user's timezone display toggle; every other
                    // field comes from the new answer.
                    Event event = Event.Companion.fromQuery(data);
                    Event kept = findEvent(event.getId());
                    if (kept != null) {
                        event = event.copy(event.getId(), event.getTitle(), event.getType(), event.getTimezone(), event.getTabs(),
                                event.isAdmin(), event.isAttending(), event.getCanRegister(), event.getRegistrationUrl(),
                                kept.getToggledTimezoneDisplay(), event.isDefaultSetting());
                    }
                    // Stored on every answer, replacing any copy made from basic info in
                    // fetchProgram.
                    this.memoryCache.put(event);
                    return new EventData(event, data);
                });
    }

    /**
     * Keeps the event as given (the user's display settings for it).
     */
    public Completable upsert(Event event) {
        // Deferred: nothing is stored until the Completable is subscribed.
        return Completable.fromAction(() -> this.memoryCache.put(event));
    }

    public boolean isEventSaved(String eventId) {
        return findEvent(eventId) != null;
    }

    /**
     * Whether the event's advertisement has been shown since the app started.
     */
    public boolean isEventHidden(String eventId) {
        return this.hiddenEvents.contains(eventId);
    }

    public void hideEvent(String eventId) {
        this.hiddenEvents.add(eventId);
    }

    /**
     * The ids of the events whose cached data was dropped, as refresh(eventId) drops it.
     */
    public Observable<String> observeEventChanges() {
        return this.eventChanges;
    }

    /**
     * The content language changed: what is cached was read in the former language.
     */
    public void updateLanguage(String language) {
        // Every cached response is dropped, so later reads go to the API again.
        this.apolloClient.clearNormalizedCache();
    }

    /**
     * The latest tweets for the (URL-encoded) query, at most the given number.
     */
    public Single<Tweets> getTweets(String query, int limit) {
        // twitterClient is set on the field, not in the constructor, and must be set before this
        // is called.
        return this.twitterClient.searchTweets(query, limit);
    }

    // ---- people ----

    /**
     * A page of a people view after the cursor, matching the search and filters, in the given
     * order; the view's filters come with it when asked, its sections when there is no search.
     */
    public Observable<EventPeopleListQuery.Data> getPeopleList(String eventId, String viewId, String cursor, String query,
            List<Core_EventPeopleListViewFilterInput> filters, boolean includeFilters, boolean hasSearch, Core_EventPeopleSortEnum sort) {
        return Rx3Apollo.from(this.apolloClient.query(new EventPeopleListQuery(viewId,
                        Input.optional(new Core_CursorPaginationInput(Input.optional(cursor), Input.absent())), Input.optional(query),
                        Input.optional(filters), includeFilters, hasSearch, Input.optional(sort))))
                .map(EventsRepository::dataOf);
    }

    /**
     * A page of a people view's people who are online now, after the cursor.
     */
    public Observable<OnlinePeopleQuery.Data> getOnlinePeople(String viewId, String cursor, int count) {
        return Rx3Apollo.from(this.apolloClient.query(new OnlinePeopleQuery(viewId,
                        Input.optional(new Core_CursorPaginationInput(Input.optional(cursor), Input.absent())), count)))
                .map(EventsRepository::dataOf);
    }

    /**
     * Shows or hides the user in the event's people lists; the answer is whether they are shown now.
     */
    public Single<Boolean> updateMyVisibility(String eventId, boolean visible) {
        return Rx3Apollo.from(this.apolloClient.mutate(new UpdateMyVisibilityMutation(eventId, visible)))
                .map(EventsRepository::dataOf)
                .map(data -> Boolean.TRUE.equals(data.getCore_updateMyEventVisibility()))
                .singleOrError();
    }
}
