/*
 * Keeps the latest state of a screen, hands each one to the screen through LiveData, and owns the
 * Rx subscriptions its subclasses start. Every state change goes through the private setState,
 * which cancels a pending delayed state, stores the state, lets handleState see it, publishes it
 * to observers and then runs the optional callback. The delayed and temporary variants schedule
 * later calls of that same path on a given scheduler, so a state set in between wins.
 * Subscriptions are disposed when the view model is cleared; the injected fields supply the event
 * data and the session mode.
 */
package com.dravono.apps.core.ui.base;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.data.model.EventConfig;
import com.dravono.apps.data.SessionManager;
import com.dravono.apps.data.SessionMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds a screen's current state and delivers every new state to the screen that observes it;
 * subscriptions added here end with the view model.
 */
public abstract class BaseViewModel<S extends ViewState> extends ViewModel implements BaseView {
    /**
     * Backs observeState and is written only in setState.
     */
    private final MutableLiveData<S> stateData = new MutableLiveData<>();
    /**
     * Disposed in onCleared; a CompositeDisposable disposes anything added after that at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    public EventsRepository eventsRepository;
    @Inject
    public SessionManager sessionManager;
    private S currentState;
    private ErrorMapper errorMapper;
    private EventConfig config = EventConfig.none();
    private String eventId;
    /**
     * The pending timer of setStateDelayed; any state that is set, delayed or not, disposes it
     * first.
     */
    private Disposable delayedState;

    /**
     * The last state set, or null before the first one.
     */
    public S getCurrentState() {
        return this.currentState;
    }

    /**
     * The current state, as `state` in Kotlin (same as getCurrentState).
     */
    public S getState() {
        return this.currentState;
    }

    public final boolean hasState() {
        return this.currentState != null;
    }

    /**
     * Told of every state set (with the failure it shows, if any); true when the subclass handled it.
     */
    protected boolean handleState(S state, Throwable error) {
        return false;
    }

    public void setState(S state) {
        setState(state, null);
    }

    /**
     * The new state is current at once; the screen receives it on the main thread. onStateSet, if
     * given, is called with it afterwards.
     */
    public void setState(S state, Function1<? super S, Unit> onStateSet) {
        setState(state, null, onStateSet);
    }

    /**
     * currentState changes synchronously, so getCurrentState returns the new state even while a
     * posted value has not reached observers yet.
     */
    private void setState(S state, Throwable error, Function1<? super S, Unit> onStateSet) {
        if (this.delayedState != null) {
            this.delayedState.dispose();
            this.delayedState = null;
        }
        this.currentState = state;
        handleState(state, error);
        // setValue delivers at once on the main thread; from another thread postValue hands the
        // value over, and with several posts before the main thread runs only the last is
        // delivered, though each one becomes currentState.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.stateData.setValue(state);
        } else {
            this.stateData.postValue(state);
        }
        // onStateSet runs on the calling thread right after the publish, so from a background
        // thread it may run before observers see the state.
        if (onStateSet != null) {
            onStateSet.invoke(state);
        }
    }

    /**
     * Kotlin default-argument bridge: bit 2 of the mask leaves onStateSet out.
     */
    public static void setState$default(BaseViewModel viewModel, ViewState state, Function1 onStateSet, int mask, Object marker) {
        // Example: a mask of 2 drops whatever onStateSet was passed and calls setState(state,
        // null); a mask of 0 passes it on.
        if ((mask & 2) != 0) {
            onStateSet = null;
        }
        viewModel.setState(state, onStateSet);
    }

    /**
     * Sets the state once the delay has passed on the scheduler, unless another state is set first.
     */
    public void setStateDelayed(S state, long delayMs, Scheduler scheduler) {
        if (this.delayedState != null) {
            this.delayedState.dispose();
        }
        // The timer's setState also disposes delayedState, which by then is this finished timer;
        // the timer is added to the set as well, so clearing the view model cancels it.
        Disposable pending = Completable.timer(delayMs, TimeUnit.MILLISECONDS, scheduler)
                .subscribe(() -> setState(state));
        this.delayedState = pending;
        addDisposable(pending);
    }

    /**
     * Sets state in place of the current one.
     */
    public void replaceState(S state) {
        setState(state);
    }

    /**
     * Shows state for delayMillis, then the state that was current before it again.
     */
    public void setTemporaryState(S state, long delayMillis, Scheduler scheduler) {
        // previous is read before setState replaces it; if nothing had been set it is null, and
        // the restore then sets null.
        S previous = this.currentState;
        setState(state);
        addDisposable(io.reactivex.rxjava3.core.Completable.timer(delayMillis, java.util.concurrent.TimeUnit.MILLISECONDS, scheduler)
                .subscribe(() -> {
                    // Reference comparison: if any other state was set meanwhile, even an equal
                    // one, the previous state is not restored. Because the temporary state goes
                    // through setState, it also cancels a pending delayed state.
                    if (this.currentState == state) {
                        setState(previous);
                    }
                }));
    }

    /**
     * Logs the failure and shows the state that describes it.
     */
    public void updateStateWithError(S state, Throwable error) {
        timber.log.Timber.e(error, "%s failed", getClass().getSimpleName());
        setState(state, error, null);
    }

    /**
     * Delivers the current state and every later one to observer while owner is started.
     */
    public void observeState(LifecycleOwner owner, Observer<S> observer) {
        this.stateData.observe(owner, observer);
    }

    /**
     * Whether a started screen observes this view model's states.
     */
    public boolean isViewAttached() {
        // LiveData counts an observer as active while its owner is at least started.
        return this.stateData.hasActiveObservers();
    }

    public void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    public void clearDisposables() {
        // Unlike the dispose in onCleared, clear leaves the set usable for new subscriptions.
        this.disposables.clear();
    }

    /**
     * The event the screen shows, or null for a screen outside an event.
     */
    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public EventsRepository getEventsRepository() {
        return this.eventsRepository;
    }

    /**
     * Whether the user is signed in, a guest or signed out.
     */
    public SessionMode getSessionMode() {
        return this.sessionManager.getSessionMode();
    }

    /**
     * The selected event's settings the screen was given (none until then).
     */
    public EventConfig getConfig() {
        return this.config;
    }

    public void setConfig(EventConfig config) {
        this.config = config;
    }

    public boolean isLoggedIn() {
        // Guest and signed-out sessions both give false.
        return getSessionMode() == SessionMode.LOGGED_IN;
    }

    public Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    public Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public ErrorMapper getErrorMapper() {
        return this.errorMapper;
    }

    public void setErrorMapper(ErrorMapper errorMapper) {
        this.errorMapper = errorMapper;
    }

    /**
     * Called once, when the view model has its injected fields.
     */
    public void onInit() {
    }

    /**
     * Called each time the screen showing this view model starts.
     */
    public void onStart() {
    }

    @Override
    public void refresh() {
    }

    // ---- the state shorthands of the screens' view models ----

    /**
     * The event id; fails when the screen has not set one.
     */
    public String requireEventId() {
        // For screens that cannot work without an event; getEventId is the variant that allows
        // null.
        if (this.eventId == null) {
            throw new IllegalStateException("No event id set on " + getClass().getSimpleName());
        }
        return this.eventId;
    }

    public S currentState() {
        return this.currentState;
    }

    public void updateState(S state) {
        setState(state);
    }

    public void updateState(S state, Throwable error) {
        updateStateWithError(state, error);
    }

    /**
     * Called before a reload; the states of this app carry their error with them, so the next
     * state set clears it.
     */
    public void clearErrors() {
    }

    /**
     * Called when the user picks another language for the app's content.
     */
    public void onLanguageChanged(String value) {
    }

    /**
     * Called when the signed-in profile changes (sign-in, sign-out).
     */
    public void onProfileChanged(SessionMode previous, SessionMode current) {
    }

    /**
     * Whether the screen is blocked from acting (the base never is).
     */
    protected boolean isBlocked() {
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.disposables.dispose();
    }
}
