/*
 * Keeps the user's matchmaking criteria as a list of text tags inside a ListViewState and keeps
 * that list in step with the UserRepository. loadCriteria turns on loading, then either fetches
 * the stored criteria, mapped through CriteriaTagMapper, or resends an update that has not yet
 * succeeded. addCriteria and removeCriteria change the local list first and then push the whole
 * list. Repository work subscribes on the io scheduler. Results come back through the static
 * forward helpers into the private handlers, which write the new state. The isUpdating flag and
 * updateDisposable link the update path to loadCriteria. Autocomplete suggestions are passed
 * straight through from the repository.
 */
package com.dravono.apps.android.ui.person.list.criteria;

import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.ui.adapter.tags.TextTag;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.core.ui.base.list.ListViewState;
import com.dravono.apps.core.ui.utils.view.autocomplete.SuggestionsProvider;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MyCriteriaViewModel extends BaseViewModel<ListViewState<TextTag>> implements SuggestionsProvider {
    private final UserRepository userRepository;
    /**
     * Holds only the latest update subscription. It is disposed before each new update, so an
     * older request cannot report back after a newer list has been sent. Unlike fetches, it is not
     * registered through addDisposable.
     */
    private Disposable updateDisposable;
    // Stays true until an update succeeds, so loadCriteria() retries the update instead of fetching.
    private boolean isUpdating;

    public MyCriteriaViewModel(UserRepository userRepository) {
        super();
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        this.userRepository = userRepository;
        // Starts with an empty list, with loading off and no error message.
        setState$default(this, new ListViewState(CollectionsKt.emptyList(), false, null, 6, null), null, 2, null);
    }

    /**
     * Static forwarders let the function-reference classes below reach the private handlers.
     */
    public static final void forwardFetchError(MyCriteriaViewModel myCriteriaViewModel, Throwable th) {
        myCriteriaViewModel.onCriteriaFetchError(th);
    }

    public static final void forwardUpdateCompleted(MyCriteriaViewModel myCriteriaViewModel) {
        myCriteriaViewModel.onCriteriaUpdated();
    }

    public static final void forwardCriteriaLoaded(MyCriteriaViewModel myCriteriaViewModel, List list) {
        myCriteriaViewModel.onMyCriteria(list);
    }

    public static final void forwardUpdateError(MyCriteriaViewModel myCriteriaViewModel, Throwable th) {
        myCriteriaViewModel.onUpdateError(th);
    }

    private final void fetchCriteria() {
        String str = "userRepository.getMyMatc…owAppColoring = true) } }";
        // Each emission of the stored criteria is mapped from strings to tags on the io scheduler.
        Observable observable = this.userRepository.getMyMatchmakingCriteria().subscribeOn(getIoScheduler()).map(CriteriaTagMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(observable, str);
        final class OnCriteriaLoaded extends FunctionReferenceImpl implements Function1 {
            OnCriteriaLoaded(MyCriteriaViewModel viewModel) {
                super(1, viewModel, MyCriteriaViewModel.class, "onMyCriteria", "onMyCriteria(Ljava/util/List;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                dispatch((List) o);
                return Unit.INSTANCE;
            }

            public final void dispatch(List<TextTag> p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                MyCriteriaViewModel.forwardCriteriaLoaded((MyCriteriaViewModel) receiver, p1);
            }
        }
        final OnCriteriaLoaded onCriteriaLoaded = new OnCriteriaLoaded(this);
        final class OnCriteriaFetchError extends FunctionReferenceImpl implements Function1 {
            OnCriteriaFetchError(MyCriteriaViewModel viewModel) {
                super(1, viewModel, MyCriteriaViewModel.class, "onCriteriaFetchError", "onCriteriaFetchError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                dispatch((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void dispatch(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                MyCriteriaViewModel.forwardFetchError((MyCriteriaViewModel) receiver, p1);
            }
        }
        final OnCriteriaFetchError onCriteriaFetchError = new OnCriteriaFetchError(this);
        // Completion is ignored. Each emitted list replaces the state, and the subscription is
        // registered so it is disposed along with the view model's other subscriptions.
        addDisposable(SubscribersKt.subscribeBy(observable, onCriteriaFetchError, () -> Unit.INSTANCE, onCriteriaLoaded));
    }

    private final void onCriteriaFetchError(Throwable th) {
        timber.log.Timber.d(th, "Error fetching my matchmaking criteria");
        String string = getErrorMapper().getErrorMessage(th);
        // Keeps the current items, turns loading off and stores the mapped error message.
        setState$default(this, ListViewState.copy$default((ListViewState) getState(), (List)null, false, string, 1, null), null, 2, null);
    }

    private final void onCriteriaUpdated() {
        // Clearing the flag makes the next loadCriteria fetch from the repository again instead of
        // resending.
        isUpdating = false;
        // Keeps the items and turns off both loading and any error.
        setState$default(this, ListViewState.copy$default((ListViewState) getState(), (List)null, false, null, 5, null), null, 2, null);
    }

    private final void onMyCriteria(List<TextTag> list) {
        // Replaces the whole state, so a stale error message or loading flag from earlier is
        // dropped.
        setState$default(this, new ListViewState(list, false, null, 6, null), null, 2, null);
    }

    /**
     * isUpdating stays true here, so the next loadCriteria resends the current list instead of
     * fetching.
     */
    private final void onUpdateError(Throwable th) {
        timber.log.Timber.d(th, "Error updating matchmaking criteria");
        String string = getErrorMapper().getErrorMessage(th);
        setState$default(this, ListViewState.copy$default((ListViewState) getState(), (List)null, false, string, 1, null), null, 2, null);
    }

    /**
     * Sends the full current list, not just the change. Tags "a" and "b" in state are sent as
     * ["a", "b"].
     */
    private final void updateCriteria() {
        Disposable disposable = this.updateDisposable;
        String str = "userRepository.updateMat….subscribeOn(ioScheduler)";
        if (disposable != null) {
            disposable.dispose();
        }
        // Set before subscribing, so an update that fails or is still running makes loadCriteria
        // resend rather than overwrite the local list with a fetch.
        this.isUpdating = true;
        Iterable iterable = (Iterable)((ListViewState)getState()).getItems();
        ArrayList<String> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (TextTag tag : (Iterable<TextTag>) iterable) {
            values.add(tag.getValue());
        }
        Completable completable = this.userRepository.updateMatchmakingCriteria(values).subscribeOn(getIoScheduler());
        Intrinsics.checkNotNullExpressionValue(completable, str);
        final class OnCriteriaUpdated extends FunctionReferenceImpl implements Function0 {
            OnCriteriaUpdated(MyCriteriaViewModel viewModel) {
                super(0, viewModel, MyCriteriaViewModel.class, "onCriteriaUpdated", "onCriteriaUpdated()V", 0);
            }

            @Override
            public Object invoke() {
                dispatch();
                return Unit.INSTANCE;
            }

            public final void dispatch() {
                MyCriteriaViewModel.forwardUpdateCompleted((MyCriteriaViewModel) receiver);
            }
        }
        final OnCriteriaUpdated onCriteriaUpdated = new OnCriteriaUpdated(this);
        final class OnUpdateError extends FunctionReferenceImpl implements Function1 {
            OnUpdateError(MyCriteriaViewModel viewModel) {
                super(1, viewModel, MyCriteriaViewModel.class, "onUpdateError", "onUpdateError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                dispatch((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void dispatch(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                MyCriteriaViewModel.forwardUpdateError((MyCriteriaViewModel) receiver, p1);
            }
        }
        // Kept so that the next call can cancel this update.
        this.updateDisposable = SubscribersKt.subscribeBy(completable, new OnUpdateError(this), onCriteriaUpdated);
    }

    /**
     * Duplicates are found by exact string equality on tag values. With "x" in the list, adding
     * "x" changes nothing and sends nothing, while adding "y" gives ["x", "y"] and pushes that
     * list.
     */
    public final void addCriteria(String str) {
        Intrinsics.checkNotNullParameter(str, "criteria");
        Iterator iterator = ((ListViewState)getState()).getItems().iterator();
        boolean exists;
        while (true) {
            if (!iterator.hasNext()) {
                exists = false;
                break;
            }
            if (Intrinsics.areEqual(((TextTag)iterator.next()).getValue(), str)) {
                exists = true;
                break;
            }
        }
        if (exists) {
            return;
        }
        List list = CollectionsKt.plus((Collection)((ListViewState)getState()).getItems(), new TextTag(str, null, true));
        // The new list goes into state with loading off and no error before the update is sent, so
        // the screen shows the change at once.
        updateState(new ListViewState(list, false, null, 6, null));
        updateCriteria();
    }

    /**
     * Loading is turned on before either path. The fetch handlers and the update handlers all turn
     * it off again.
     */
    public final void loadCriteria() {
        setState$default(this, ListViewState.copy$default((ListViewState) getState(), (List)null, true, null, 1, null), null, 2, null);
        if (this.isUpdating) {
            updateCriteria();
        } else {
            this.fetchCriteria();
        }
    }

    @Override
    public Observable<List<String>> getSuggestions(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        return this.userRepository.getCriteriaSuggestions(str);
    }

    /**
     * The first loop only checks whether the tag is present. If it is absent, nothing changes and
     * nothing is sent. Matching uses TextTag equality, not just the value string.
     */
    public final void removeCriteria(TextTag textTag) {
        Intrinsics.checkNotNullParameter(textTag, "criteria");
        Iterator iterator = ((ListViewState)getState()).getItems().iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual((TextTag)iterator.next(), textTag)) {
                break;
            }
            index++;
        }
        if (index < 0) {
            return;
        }
        Iterable iterable = (Iterable)((ListViewState)getState()).getItems();
        // Every tag equal to the given one is removed, so duplicates of it all go in one call.
        ArrayList remaining = new ArrayList();
        for (Object item : iterable) {
            if (!Intrinsics.areEqual((TextTag)item, textTag)) {
                remaining.add(item);
            }
        }
        updateState(new ListViewState(remaining, false, null, 6, null));
        updateCriteria();
    }
}
