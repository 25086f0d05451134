package com.dravono.apps.android.ui.person;

import com.dravono.apps.android.ui.person.mask.Mask;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * Passes the profile mask between the screens: the event screens set it, the main screen and the
 * profile screens follow it.
 */
public final class MaskedPersonCommunicator {
    /**
     * Keeps only the latest mask and replays it, so a screen that subscribes after setMask still
     * gets it; subscribers get nothing before the first one.
     */
    private final BehaviorSubject<Mask> masks = BehaviorSubject.create();

    public void setMask(Mask mask) {
        this.masks.onNext(mask);
    }

    /**
     * The last mask set, then every later one.
     */
    public Observable<Mask> observeMask() {
        return this.masks;
    }
}
