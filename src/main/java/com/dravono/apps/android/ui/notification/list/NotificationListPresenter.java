/*
 * Base view model for a cursor-paginated list of notification items that can carry a request
 * state, covering page loading, mark-as-seen, accept, reject and removal of requests the
 * repository reports as obsolete. Every visible change goes through the subclass's postState,
 * which receives total count, unseen count, loading flag, items and an optional error message;
 * each new list is rebuilt from getState() rather than edited in place. The loading, hasMore and
 * nextCursor fields gate and drive loadNextPage, and refresh resets them after disposing all
 * registered subscriptions. During an accept or reject call the id sits in processingRequestIds,
 * so the obsolete-request stream skips it. On success the item gets its final state and is removed
 * 2500 ms later.
 */
package com.dravono.apps.android.ui.notification.list;

import com.dravono.apps.android.ui.notification.list.model.NotificationItem;
import com.dravono.apps.android.ui.notification.list.model.RequestState;
import com.dravono.apps.android.util.LoadingItemsFactory;
import com.dravono.apps.core.data.NotificationRepository;
import com.dravono.apps.core.data.model.CursorPaginatedListResponse;
import com.dravono.apps.core.ui.base.BaseViewModel;

import i.e.a.b.o_2;
import i.e.a.f.h_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l.c0.d.j_2;
import l.c0.d.k_2;
import l.c0.d.l_2;
import l.h0.m_2;
import l.w;
import l.x.n_2;

/**
 * T is the item type and S the view state holding those items; subclasses supply
 * nextPageObservable, postState and updateItem.
 */
public abstract class NotificationListPresenter<T extends NotificationItem, S extends NotificationListState<T>> extends BaseViewModel<S> {
    private final NotificationRepository repository;
    private final g.n.a.a.b.a appStateManager;
    /**
     * Ids whose accept or reject call has been subscribed and not yet finished; the
     * obsolete-request filter reads this set so an item is not dropped mid-action.
     */
    private final HashSet<String> processingRequestIds = new HashSet<>();

    /**
     * Cursor handed to nextPageObservable; refresh sets it back to null before loading again.
     */
    private String nextCursor;
    /**
     * Stops loadNextPage from starting a second fetch; set before subscribing and cleared by the
     * action passed to t or by refresh.
     */
    private boolean loading;
    /**
     * Starts true so the first loadNextPage call fetches; afterwards it mirrors the last
     * response's hasNextPage.
     */
    private boolean hasMore = true;
    private boolean emptyStateEnabled;
    /**
     * Set once observeObsoleteRequests has run, so refresh knows to subscribe again after
     * clearDisposables drops that stream.
     */
    private boolean observingObsoleteRequests;
    /**
     * Set by refresh so the next onNextPage starts from an empty list instead of appending to the
     * old items; cleared after one use.
     */
    private boolean replaceItemsOnNextPage;

    public NotificationListPresenter(NotificationRepository notificationRepository, g.n.a.a.b.a appStateManager) {
        super();

        k_2.h(notificationRepository, "notificationRepository");
        k_2.h(appStateManager, "appStateManager");

        repository = notificationRepository;
        this.appStateManager = appStateManager;
    }

    @Override
    protected boolean isEmptyStateVisible() {
        return emptyStateEnabled;
    }

    /**
     * Does nothing while a fetch is running or after the last page, so repeated scroll-triggered
     * calls are harmless; each fetch asks for 25 items from nextCursor.
     */
    public final void loadNextPage() {
        if (!loading && hasMore) {
            loading = true;

            // When appStateManager.i() returns true, the current counts and items are posted again
            // with isLoading true and no error before the fetch starts.
            if (appStateManager.i()) {
                postState(getState().getTotalCount(), getState().getUnseenCount(), true, getState().getItems(), null);
            }

            o_2<CursorPaginatedListResponse<T>> nextPage = nextPageObservable(25, nextCursor)
                    .m0(getIoScheduler())
                    .t(new i.e.a.f.a() {
                        @Override
                        public final void run() {
                            loading = false;
                        }
                    })
                    .x(new i.e.a.f.e_2<CursorPaginatedListResponse<T>>() {
                        @Override
                        public final void e(CursorPaginatedListResponse<T> response) {
                            nextCursor = response.getCursor();
                            hasMore = response.getHasNextPage();
                        }
                    });

            NextPageReference onNextPage = new NextPageReference(this);

            // Registered through addDisposable so refresh can cancel it; failures go to
            // onNextPageError and each page goes to onNextPage.
            addDisposable(i.e.a.h.c.l(nextPage, new NextPageErrorReference(this), null, onNextPage, 2, null));
        }
    }

    /**
     * Updates the current view state.
     */
    protected abstract void postState(int totalCount,
                                      int unseenCount,
                                      boolean isLoading,
                                      List<? extends T> items,
                                      String errorMessage);

    //region Errors
    protected final void logError(String error) {
        k_2.h(error, "error");

        t.a.a.b(error);
        g.n.a.a.c.c.b.b(error);
    }
    //endregion

    //region Actions
    protected abstract T updateItem(T item, RequestState newState, boolean isSeen);

    /**
     * The list is updated first: the state is kept because newState is null, the item is marked
     * seen, and the unseen count drops if it was unseen. The repository call still runs when the
     * id is not in the list. Its subscription is not passed to addDisposable, so refresh does not
     * cancel it, and its outcome only reaches the two logger callbacks.
     */
    public final void markRequestAsSeen(String requestId) {
        k_2.h(requestId, "requestId");

        updateRequest(requestId, null, true, null);

        i.e.a.b.b saveChanges = repository.markRequestAsSeen(requestId).A(getIoScheduler());

        MarkSeenLogger logger = new MarkSeenLogger(requestId);

        i.e.a.h.c.d(saveChanges, new MarkSeenErrorLogger(requestId), logger);
    }

    public final void acceptRequest(String requestId) {
        k_2.h(requestId, "requestId");

        // Marks the item seen and LOADING at once; if the id is not among the current items, the
        // repository is never called.
        boolean requestIsPending = updateRequest(requestId, RequestState.LOADING, true, null);

        if (!requestIsPending) {
            return;
        }

        i.e.a.b.b saveChanges = repository.acceptRequest(requestId)
                .A(getIoScheduler())
                .p(new i.e.a.f.e_2<i.e.a.c.d>() {
                    @Override
                    public final void e(i.e.a.c.d disposable) {
                        processingRequestIds.add(requestId);
                    }
                })
                .l(new i.e.a.f.a() {
                    @Override
                    public final void run() {
                        processingRequestIds.remove(requestId);
                    }
                });

        AcceptRequestAction onSuccess = new AcceptRequestAction(requestId);
        AcceptRequestErrorAction onError = new AcceptRequestErrorAction(requestId);

        // On success the item becomes ACCEPTED and is scheduled for removal; on error it returns
        // to IDLE with a mapped message so it can be retried.
        addDisposable(i.e.a.h.c.d(saveChanges, onError, onSuccess));
    }

    /**
     * Same flow as acceptRequest, but it calls repository.rejectRequest and sets REJECTED on
     * success.
     */
    public final void rejectRequest(String requestId) {
        k_2.h(requestId, "requestId");

        boolean requestIsPending = updateRequest(requestId, RequestState.LOADING, true, null);

        if (!requestIsPending) {
            return;
        }

        i.e.a.b.b saveChanges = repository.rejectRequest(requestId)
                .A(getIoScheduler())
                .p(new i.e.a.f.e_2<i.e.a.c.d>() {
                    @Override
                    public final void e(i.e.a.c.d disposable) {
                        processingRequestIds.add(requestId);
                    }
                })
                .l(new i.e.a.f.a() {
                    @Override
                    public final void run() {
                        processingRequestIds.remove(requestId);
                    }
                });

        RejectRequestAction onSuccess = new RejectRequestAction(requestId);
        RejectRequestErrorAction onError = new RejectRequestErrorAction(requestId);

        addDisposable(i.e.a.h.c.d(saveChanges, onError, onSuccess));
    }

    /**
     * Disposes every running subscription, including in-flight accept or reject calls, pending
     * removals and the obsolete-request stream, then reloads from the first page, replacing the
     * current items. The loading guard is released here and the obsolete-request stream is
     * restarted if it was running.
     */
    public final void refresh() {
        clearDisposables();
        loading = false;
        hasMore = true;
        nextCursor = null;
        replaceItemsOnNextPage = true;
        if (observingObsoleteRequests) {
            observeObsoleteRequests();
        }
        loadNextPage();
    }
    //endregion

    /**
     * Retrieves the next page of entities.
     */
    protected abstract o_2<CursorPaginatedListResponse<T>> nextPageObservable(int pageSize, String cursor);

    /**
     * Drops requests that became obsolete, unless an action on them is still running.
     */
    protected final void observeObsoleteRequests() {
        // The flag is set before subscribing so refresh resubscribes; calling this twice without a
        // refresh adds a second subscription.
        observingObsoleteRequests = true;
        o_2<String> obsoleteRequests = repository.observeObsoleteRequests()
                .m0(getIoScheduler())
                .E(new h_2<String>() {
                    @Override
                    public final boolean test(String requestId) {
                        // Ids with an action in progress are discarded, not held back, so the
                        // event for them is lost rather than applied later.
                        return !processingRequestIds.contains(requestId);
                    }
                });

        // Registered through addDisposable so clearDisposables ends it; each id that passes the
        // filter reaches onObsoleteRequest.
        addDisposable(i.e.a.h.c.l(obsoleteRequests, null, null, new ObsoleteRequestReference(this), 3, null));
    }

    private void onNextPage(CursorPaginatedListResponse<T> result) {
        t.a.a.a("Next page");

        nextCursor = result.getCursor();
        hasMore = result.getHasNextPage();

        // The refresh flag is consumed here, so only the first page after a refresh discards
        // earlier items.
        List<? extends T> currentItems = replaceItemsOnNextPage ? new ArrayList<T>() : getState().getItems();
        replaceItemsOnNextPage = false;

        // Append the new items and keep one entry per request id
        List entities = m_2.E(m_2.m(m_2.w(n_2.G(currentItems), result.getItems()), RequestIdMapper.ID_SELECTOR));

        // A missing unseen count from the server is shown as 0.
        Integer unseenCount = result.getUnseenCount();
        if (unseenCount == null) {
            unseenCount = 0;
        }

        // The total count comes from the response, not from the size of the merged list.
        postState(result.getTotalCount(), unseenCount, false, entities, null);
    }

    /**
     * Items and counts stay as they are and only the mapped error message is added; nextCursor is
     * unchanged, so the next loadNextPage retries the same page.
     */
    private void onNextPageError(Throwable error) {
        t.a.a.d(error, "Error fetching next page of activities!");

        String errorMessage = getErrorMapper().map(error);

        postState(getState().getTotalCount(), getState().getUnseenCount(), false, getState().getItems(), errorMessage);
    }

    /**
     * Removes every item with this id without changing total or unseen counts, even if the removed
     * item was unseen. If the id is absent, the same items are posted again with a null error,
     * which clears any error message shown.
     */
    private void onObsoleteRequest(String requestId) {
        Iterable entities = getState().getItems();

        Collection destination = new ArrayList();
        for (Object element : entities) {
            if (!k_2.d(((NotificationItem) element).getId(), requestId)) {
                destination.add(element);
            }
        }
        List filteredEntities = (List) destination;

        postState(getState().getTotalCount(), getState().getUnseenCount(), getState().isLoading(), filteredEntities, null);
    }

    /**
     * Shows the final state for 2500 ms before the item is removed from the list.
     */
    private void onRequestAccepted(String requestId) {
        updateRequest(requestId, RequestState.ACCEPTED, true, null);
        scheduleRequestRemoval(requestId, 2500);
    }

    private void onRequestRejected(String requestId) {
        updateRequest(requestId, RequestState.REJECTED, true, null);
        scheduleRequestRemoval(requestId, 2500);
    }

    /**
     * IDLE lets the user try again; the mapped message travels with the same postState call.
     */
    private void onRequestActionError(Throwable error, String requestId) {
        t.a.a.b("Error accepting/rejecting requestId: " + requestId);

        String errorMessage = getErrorMapper().map(error);

        updateRequest(requestId, RequestState.IDLE, true, errorMessage);
    }

    /**
     * Returns false when no item has this id, which accept and reject use to skip the repository
     * call. Only the first match is replaced; a null newState keeps the item's current state; the
     * total count and loading flag are carried over.
     */
    private boolean updateRequest(String requestId,
                                  RequestState newState,
                                  boolean updateSeen,
                                  String errorMessage) {
        List entities = getState().getItems();

        int index = -1;
        int position = 0;
        for (Object obj : entities) {
            if (k_2.d(((NotificationItem) obj).getId(), requestId)) {
                index = position;
                break;
            }
            position++;
        }

        if (index < 0) {
            return false;
        }

        NotificationItem item = (NotificationItem) entities.get(index);

        int unseenCount = getState().getUnseenCount();
        // Example: with an unseen count of 5, updating an unseen item with updateSeen true posts
        // 4, while a seen item leaves it at 5.
        if (!item.isSeen() && updateSeen) {
            unseenCount--;
        }

        final RequestState requestState = newState != null ? newState : item.getRequestState();

        // updateItem builds the replacement, and LoadingItemsFactory.replaceAt puts it at the same
        // index.
        List newEntities = LoadingItemsFactory.replaceAt(entities, index, updateItem((T) entities.get(index), requestState, updateSeen));

        postState(getState().getTotalCount(), unseenCount, getState().isLoading(), newEntities, errorMessage);

        return true;
    }

    /**
     * The removal filters the items present when the timer fires, not those present when it was
     * scheduled. It is registered through addDisposable, so refresh cancels pending removals.
     */
    private void scheduleRequestRemoval(String requestId, long delayInMs) {
        i.e.a.b.b delay = i.e.a.b.b.f().i(delayInMs, TimeUnit.MILLISECONDS);

        RemoveRequestAction removeRequestAction = new RemoveRequestAction(requestId);

        addDisposable(i.e.a.h.c.i(delay, null, removeRequestAction, 1, null));
    }

    protected final NotificationRepository getRepository() {
        return repository;
    }

    /**
     * Removes every item with the stored id and keeps both counts and the loading flag unchanged.
     */
    private final class RemoveRequestAction extends l_2 implements l.c0.c.a {

        final String requestId;

        RemoveRequestAction(String requestId) {
            super(0);
            this.requestId = requestId;
        }

        public final void execute() {
            Iterable entities = getState().getItems();

            Collection destination = new ArrayList();
            for (Object element : entities) {
                if (!k_2.d(((NotificationItem) element).getId(), requestId)) {
                    destination.add(element);
                }
            }
            List newEntities = (List<NotificationItem>) destination;

            postState(getState().getTotalCount(), getState().getUnseenCount(), getState().isLoading(), newEntities, null);
        }

        @Override
        public Object c() {
            this.execute();
            return w.a;
        }
    }

    /**
     * Success callback for acceptRequest; c() forwards to onRequestAccepted and returns w.a.
     */
    private final class AcceptRequestAction extends l_2 implements l.c0.c.a {

        final String requestId;

        AcceptRequestAction(String requestId) {
            super(0);
            this.requestId = requestId;
        }

        public final void execute() {
            onRequestAccepted(requestId);
        }

        @Override
        public Object c() {
            this.execute();
            return w.a;
        }
    }

    /**
     * Error callback for acceptRequest; it sends the Throwable and the stored id to
     * onRequestActionError.
     */
    private final class AcceptRequestErrorAction extends l_2 implements l.c0.c.l_2 {

        final String requestId;

        AcceptRequestErrorAction(String requestId) {
            super(1);
            this.requestId = requestId;
        }

        public final void execute(Throwable it) {
            k_2.h(it, "it");

            onRequestActionError(it, requestId);
        }

        @Override
        public Object invoke(Object p1) {
            this.execute((Throwable) p1);
            return w.a;
        }
    }

    /**
     * Success callback for rejectRequest; c() forwards to onRequestRejected and returns w.a.
     */
    private final class RejectRequestAction extends l_2 implements l.c0.c.a {

        final String requestId;

        RejectRequestAction(String requestId) {
            super(0);
            this.requestId = requestId;
        }

        public final void execute() {
            onRequestRejected(requestId);
        }

        @Override
        public Object c() {
            this.execute();
            return w.a;
        }
    }

    /**
     * Error callback for rejectRequest; it shares onRequestActionError with the accept path.
     */
    private final class RejectRequestErrorAction extends l_2 implements l.c0.c.l_2 {

        final String requestId;

        RejectRequestErrorAction(String requestId) {
            super(1);
            this.requestId = requestId;
        }

        public final void execute(Throwable it) {
            k_2.h(it, "it");

            onRequestActionError(it, requestId);
        }

        @Override
        public Object invoke(Object p1) {
            this.execute((Throwable) p1);
            return w.a;
        }
    }

    /**
     * Wraps onNextPage as a one-argument function: the super arguments give the target name and
     * signature, and execute casts receiver back to the presenter to call the private method.
     */
    private final class NextPageReference extends j_2 implements l.c0.c.l_2 {

        NextPageReference(NotificationListPresenter<T, S> presenter) {
            super(1, presenter, NotificationListPresenter.class, "onNextPage",
                    "onNextPage(Lcom/dravono/apps/core/data/model/CursorPaginatedListResponse;)V", 0);
        }

        @Override
        public Object invoke(Object p1) {
            this.execute((CursorPaginatedListResponse<T>) p1);
            return w.a;
        }

        public final void execute(CursorPaginatedListResponse<T> p1) {
            k_2.h(p1, "p1");

            ((NotificationListPresenter<T, S>) receiver).onNextPage(p1);
        }
    }

    /**
     * Wraps onNextPageError the same way, for use as the page stream's error callback.
     */
    private final class NextPageErrorReference extends j_2 implements l.c0.c.l_2 {

        NextPageErrorReference(NotificationListPresenter<T, S> presenter) {
            super(1, presenter, NotificationListPresenter.class, "onNextPageError", "onNextPageError(Ljava/lang/Throwable;)V", 0);
        }

        @Override
        public Object invoke(Object p1) {
            this.execute((Throwable) p1);
            return w.a;
        }

        public final void execute(Throwable p1) {
            k_2.h(p1, "p1");

            ((NotificationListPresenter<T, S>) receiver).onNextPageError(p1);
        }
    }

    /**
     * Wraps onObsoleteRequest the same way, for each id the obsolete-request stream emits.
     */
    private final class ObsoleteRequestReference extends j_2 implements l.c0.c.l_2 {

        ObsoleteRequestReference(NotificationListPresenter<T, S> presenter) {
            super(1, presenter, NotificationListPresenter.class, "onObsoleteRequest", "onObsoleteRequest(Ljava/lang/String;)V", 0);
        }

        @Override
        public Object invoke(Object p1) {
            this.execute((String) p1);
            return w.a;
        }

        public final void execute(String p1) {
            k_2.h(p1, "p1");

            ((NotificationListPresenter<T, S>) receiver).onObsoleteRequest(p1);
        }
    }
}
