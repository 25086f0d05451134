/*
 * Shows the home list of event sections and keeps the swipe-to-refresh indicator and loader in
 * step with the presenter's state. It navigates to event details, joining, an external page or a
 * see-more list. Each render call may auto-open the first group's event, pushes the sections to
 * the adapter, and restarts a two-second timer that may show a one-time hint dialog over the first
 * event. The communicator's auto-opened stream, subscribed from onAttach to onDetach, sets
 * selectionBlocked, which stops the auto-open. Views come from a per-id cache that onDestroyView
 * empties.
 */
package com.dravono.apps.android.ui.home.general;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.coloring.AppColoring;
import app.ui.dialog.ZoomDialogFragment;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.general.events.EventGroupViewHolder;
import com.dravono.apps.android.ui.home.general.events.EventViewHolder;
import com.dravono.apps.android.ui.home.general.model.EventGroup;
import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.ui.home.general.model.EventItem;
import com.dravono.apps.android.ui.home.general.model.EventItemLayout;
import com.dravono.apps.android.ui.main.MainNavigator;
import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;
import com.dravono.apps.android.ui.person.mask.NoMask;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.widget.DravonoLoader;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves as the adapter's Callbacks receiver; the adapter is built once per fragment and set on
 * each new RecyclerView in onViewCreated.
 */
public final class GeneralFragment
        extends BaseFragment<GeneralViewState, GeneralPresenter>
        implements ToolbarProvider, GeneralAdapter.Callbacks {

    // The event hint is shown at most once per process.
    private static boolean hintShown;

    /**
     * Both communicators are public and assigned from outside; reading one still unset throws
     * UninitializedPropertyAccessException, as onAttach and onResume show.
     */
    public MaskedPersonCommunicator maskedPersonCommunicator;
    public MainNavigator communicator;

    private final String screenName = "EventsList";
    /**
     * Raw map from view id to View, filled by getCachedView, created on first use and emptied
     * rather than dropped by clearViewCache.
     */
    private HashMap viewsById;
    private final GeneralAdapter adapter;
    /**
     * Pending hint timer, kept so render and onPause can cancel it before it fires.
     */
    private Disposable hintDisposable;
    private Disposable autoOpenedDisposable;
    /**
     * Latest value from the communicator's auto-opened stream; while true, openSingleEvent does
     * nothing.
     */
    private boolean selectionBlocked;

    public GeneralFragment() {
        this.adapter = new GeneralAdapter(this);
    }

    /**
     * Carries the event's id and title to the details screen; row clicks, the hint dialog and the
     * auto-open all use it.
     */
    private final void openEventDetails(String eventId, String eventName) {
        GeneralFragmentDirections.EventDetailsAction directions = GeneralFragmentDirections.eventDetails();
        directions.setEventId(eventId);
        directions.setEventName(eventName);
        Intrinsics.checkNotNullExpressionValue(directions, "GeneralFragmentDirection… .setEventName(eventName)");
        NavHostFragment.findNavController(this).navigate(directions);
    }

    private final void scheduleEventHint() {
        // Delivers on the main thread because displayEventHint reads view positions and shows a
        // dialog.
        Completable timer = Completable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(timer, "Completable.timer(2, Tim…dSchedulers.mainThread())");
        Disposable disposable = timer.subscribe(() -> {
            displayEventHint();
        });
        // Registered with the base class as well, so the timer is also disposed along with the
        // fragment's other subscriptions.
        addDisposable(disposable);
        this.hintDisposable = disposable;
    }

    // Opens the first group's event directly when that group has no more than one big event.
    private final void openSingleEvent(GeneralViewState generalViewState) {
        List<EventItem> list;
        // Acts only while not blocked and while the nav controller's current destination is this
        // screen, so states arriving after navigation do not navigate again.
        if (!this.selectionBlocked && NavHostFragment.findNavController(this).getCurrentDestination().getId() == R.id.generalFragment) {
            Object first = CollectionsKt.firstOrNull(generalViewState.getSections());
            // Sections may hold other types; only an EventGroup as the first section counts.
            if (!(first instanceof EventGroup)) {
                first = null;
            }
            EventGroup eventGroup = (EventGroup) first;
            if (eventGroup != null) {
                list = eventGroup.getEvents();
            } else {
                list = null;
            }
            if (!(list == null || list.isEmpty())) {
                // Counts BIG items: events [SMALL, BIG, SMALL] give 1 and the first, SMALL event
                // opens, while [BIG, BIG] give 2 and nothing opens. A null or empty list was
                // skipped above.
                int bigCount = 0;
                if (!(list instanceof Collection) || !list.isEmpty()) {
                    Iterator<EventItem> it = list.iterator();
                    while (it.hasNext()) {
                        if (it.next().getType() == EventItemLayout.BIG) {
                            bigCount++;
                            // The count goes negative only after integer overflow, which the
                            // Kotlin helper reports by throwing.
                            if (bigCount < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                }
                if (bigCount <= 1) {
                    EventItem eventItem = CollectionsKt.first(list);
                    MainNavigator mainNavigator = this.communicator;
                    if (mainNavigator != null) {
                        // Flagged on the communicator before navigating; that communicator's
                        // stream is what feeds selectionBlocked.
                        mainNavigator.setEventAutoOpened(true);
                        openEventDetails(eventItem.getId(), eventItem.getTitle());
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("communicator");
                    throw null;
                }
            }
        }
    }

    private final void displayEventHint() {
        if (!hintShown) {
            // findViewHolderForAdapterPosition(0) is null when that position is not laid out; each lookup then falls
            // through to null and no hint is shown.
            RecyclerView.ViewHolder groupHolder = ((RecyclerView) getCachedView(ResourceIds.recyclerView)).findViewHolderForAdapterPosition(0);
            // Outer position 0 is expected to be the group row, and inner position 0 its first
            // event; any other holder type ends the lookup with no hint.
            if (!(groupHolder instanceof EventGroupViewHolder)) {
                groupHolder = null;
            }
            EventGroupViewHolder eventGroupViewHolder = (EventGroupViewHolder) groupHolder;
            RecyclerView.ViewHolder itemHolder = null;
            if (eventGroupViewHolder != null) {
                RecyclerView eventsRecyclerView = eventGroupViewHolder.getRecyclerView();
                if (eventsRecyclerView != null) {
                    itemHolder = eventsRecyclerView.findViewHolderForAdapterPosition(0);
                }
                if (!(itemHolder instanceof EventViewHolder)) {
                    itemHolder = null;
                }
            }
            EventViewHolder eventViewHolder = (EventViewHolder) itemHolder;
            if (eventViewHolder != null) {
                // getLocationOnScreen writes x to index 0 and y to index 1, so only the vertical
                // positions are compared below.
                int[] refreshLocation = new int[2];
                int[] itemLocation = new int[2];
                eventViewHolder.itemView.getLocationOnScreen(itemLocation);
                ((SwipeRefreshLayout) getCachedView(ResourceIds.swipeRefresh)).getLocationOnScreen(refreshLocation);
                // Only show the hint while the first event sits at the top of the list.
                if (refreshLocation[1] == itemLocation[1]) {
                    ZoomDialogFragment hintDialog = ZoomDialogFragment.COMPANION.newInstance(R.layout.layout_select_event_hint);
                    hintDialog.show(getChildFragmentManager(), null);
                    View itemView = eventViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
                    hintDialog.captureView(itemView);
                    // Tapping the dialog dismisses it and opens the highlighted event, as a normal
                    // row click would.
                    hintDialog.setClickListener(clickedView -> {
                        hintDialog.dismiss();
                        openEventDetails(((EventItem) eventViewHolder.getItem()).getId(),
                                ((EventItem) eventViewHolder.getItem()).getTitle());
                    });
                    // Set only after a dialog was shown, so an attempt that found no aligned row
                    // leaves later renders free to try again.
                    hintShown = true;
                }
            }
        }
    }

    @Override
    public void render(GeneralViewState generalViewState) {
        Intrinsics.checkNotNullParameter(generalViewState, "state");
        // Auto-open is checked before the list and loader are updated.
        openSingleEvent(generalViewState);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(ResourceIds.swipeRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefresh");
        swipeRefreshLayout.setRefreshing(generalViewState.isLoading());
        // The full-screen loader shows only while loading with no sections yet; once sections
        // exist, the swipe indicator alone marks a refresh.
        if (!generalViewState.isLoading() || !generalViewState.getSections().isEmpty()) {
            ((DravonoLoader) getCachedView(ResourceIds.loader)).hide();
        } else {
            ((DravonoLoader) getCachedView(ResourceIds.loader)).show();
        }
        // The mask 2 makes the Kotlin bridge take the default for the boolean parameter, so the
        // false passed here is not used.
        RecyclerAdapter.setItems$default(this.adapter, generalViewState.getSections(), false, 2, null);
        // Cancelling the earlier timer means the hint needs two seconds with no further render,
        // and only the latest state can trigger it.
        Disposable disposable = this.hintDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        this.hintDisposable = null;
        Object first = CollectionsKt.firstOrNull(generalViewState.getSections());
        if ((first instanceof EventGroup ? first : null) != null) {
            scheduleEventHint();
        }
    }

    @Override
    public void onEventClick(EventItem eventItem) {
        Intrinsics.checkNotNullParameter(eventItem, "event");
        openEventDetails(eventItem.getId(), eventItem.getTitle());
    }

    @Override
    public void onJoinClick() {
        NavDirections actionJoinEvent = GeneralFragmentDirections.joinEvent();
        Intrinsics.checkNotNullExpressionValue(actionJoinEvent, "GeneralFragmentDirections.actionJoinEvent()");
        NavHostFragment.findNavController(this).navigate(actionJoinEvent);
    }

    @Override
    public void onUnderlinedClick() {
        String string = getString(R.string.general_organizing_event_url);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.general_organizing_event_url)");
        GeneralFragmentDirections.ExternalUrlAction externalUrl = GeneralFragmentDirections.externalUrl();
        externalUrl.setUrl(string);
        Intrinsics.checkNotNullExpressionValue(externalUrl, "GeneralFragmentDirection…externalUrl().setUrl(url)");
        NavHostFragment.findNavController(this).navigate(externalUrl);
    }

    @Override
    public void onSeeMoreClick(EventGroupType eventGroupType) {
        Intrinsics.checkNotNullParameter(eventGroupType, "type");
        GeneralFragmentDirections.SeeMoreAction seeMore = GeneralFragmentDirections.seeMore(eventGroupType);
        Intrinsics.checkNotNullExpressionValue(seeMore, "GeneralFragmentDirections.actionSeeMore(type)");
        NavHostFragment.findNavController(this).navigate(seeMore);
    }

    @Override
    protected String getScreenName() {
        return this.screenName;
    }

    @Override
    protected void applyColoring(AppColoring appColoring) {
        Intrinsics.checkNotNullParameter(appColoring, "coloring");
        super.applyColoring(appColoring);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(ResourceIds.swipeRefresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeRefresh");
        ColoringUtils.applyColoring(swipeRefreshLayout, appColoring);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        MainNavigator mainNavigator = this.communicator;
        if (mainNavigator != null) {
            // Unboxes each emitted value into selectionBlocked until onDetach disposes the
            // subscription.
            this.autoOpenedDisposable = mainNavigator.observeEventAutoOpened().subscribe(blocked -> {
                this.selectionBlocked = (Boolean) blocked;
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("communicator");
            throw null;
        }
    }

    @Override
    public void onDetach() {
        Disposable disposable = this.autoOpenedDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        this.autoOpenedDisposable = null;
        // Disposed before super.onDetach so selectionBlocked stops changing once the fragment is
        // detached.
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_general, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…eneral, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so emptying the map makes getCachedView
        // look them up again in the next view.
        clearViewCache();
    }

    @Override
    public void onPause() {
        // Stops the hint from appearing while the screen is paused; the next render schedules it
        // again.
        Disposable disposable = this.hintDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        this.hintDisposable = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume tracks the screen, asks the presenter to retry and reload events, and
        // resets the person mask to NoMask.
        getScreenTracker().trackScreen();
        getViewModel().retry();
        getViewModel().loadEvents();
        MaskedPersonCommunicator maskedPersonCommunicator2 = this.maskedPersonCommunicator;
        if (maskedPersonCommunicator2 != null) {
            maskedPersonCommunicator2.setMask(NoMask.INSTANCE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("maskedPersonCommunicator");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Toolbar toolbar = getFragmentToolbar();
        if (toolbar != null) {
            toolbar.setTitle(R.string.common_events);
        }
        RecyclerView recyclerView = (RecyclerView) getCachedView(ResourceIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(ResourceIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        // Pull-to-refresh asks the presenter to reload events.
        recyclerView2.setLayoutManager(new LinearLayoutManager(view.getContext()));
        ((SwipeRefreshLayout) getCachedView(ResourceIds.swipeRefresh)).setOnRefreshListener(() -> getViewModel().loadEvents());
    }

    @Override
    public Toolbar getFragmentToolbar() {
        View view = getView();
        if (view != null) {
            // The toolbar is looked up with findViewById on each call instead of through the
            // cache.
            return (Toolbar) view.findViewById(R.id.toolbarView);
        }
        return null;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewsById;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks views up by id once and caches them until clearViews().
    public View getCachedView(int viewId) {
        if (this.viewsById == null) {
            this.viewsById = new HashMap();
        }
        View view = (View) this.viewsById.get(Integer.valueOf(viewId));
        // A missing entry and a stored null both count as a miss, so a view not found is searched
        // again on the next call; with no root view nothing is stored and null is returned.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewsById.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public GeneralPresenter createViewModel() {
        // Scoped to this fragment with the base class's factory, so the same GeneralPresenter is
        // returned across view recreation.
        ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(GeneralPresenter.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…ralViewModel::class.java]");
        return (GeneralPresenter) viewModel;
    }
}
