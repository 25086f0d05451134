package com.dravono.apps.android.ui.main;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * What the main screen's tabs share about the event screen: whether an event page is open, and
 * whether the home has already opened the user's event by itself (it does so once).
 */
public final class MainNavigator {
    /**
     * A plain field: changes notify no one, so readers check it when they need it.
     */
    private boolean eventOpen;
    /**
     * It replays the latest value to each new subscriber, false until set.
     */
    private final BehaviorSubject<Boolean> eventAutoOpened = BehaviorSubject.createDefault(false);

    public boolean isEventOpen() {
        return this.eventOpen;
    }

    public void setEventOpen(boolean eventOpen) {
        this.eventOpen = eventOpen;
    }

    /**
     * Every call emits, even when the value is the same as before.
     */
    public void setEventAutoOpened(Boolean autoOpened) {
        this.eventAutoOpened.onNext(autoOpened);
    }

    /**
     * The current value (false at first), then every change.
     */
    public Observable<Boolean> observeEventAutoOpened() {
        return this.eventAutoOpened;
    }
}
