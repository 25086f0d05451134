/*
 * Toggles whether an exhibitor is a favorite through the events repository, but only after
 * checking the session, attendance of the exhibitor's event and network availability. Every path
 * ends in one observable. A failed check becomes an error observable. A passed check becomes the
 * repository call, mapped back onto the exhibitor item and preceded by an immediately flipped
 * copy.
 */
package com.dravono.apps.android.ui.exhibitor;

import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.data.db.room.model.event.Event;
import com.dravono.apps.core.data.error.NotAttendingEventException;
import com.dravono.apps.core.data.error.NotLoggedInException;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.data.SessionManager;

import app.cache.retry.RxExtensionsKt;
import app.state.AppStateManager;
import io.reactivex.rxjava3.core.Observable;

import java.net.UnknownHostException;

import kotlin.jvm.internal.Intrinsics;

public final class ExhibitorUseCase {

    private final AppStateManager stateManager;
    private final SessionManager sessionManager;
    private final EventsRepository eventsRepository;

    /**
     * Flips the exhibitor's [ExhibitorItem.isFavorite] flag: emits the flipped copy first, then the
     * flag returned by the repository. Fails when the user is logged out, doesn't attend the event or
     * the network is unavailable.
     */
    public final Observable<ExhibitorItem> observeExhibitor(ExhibitorItem exhibitor) {
        Observable observable;
        Exception error;
        Intrinsics.checkNotNullParameter(exhibitor, "exhibitor");
        // The event is looked up before any check. When it isn't found (null), the attendance
        // check is skipped and only login and network gate the toggle.
        Event event = this.eventsRepository.findEvent(exhibitor.getEventId());
        // The checks are ordered: login first, then attendance, then network. For example, a
        // logged-out user who is also offline gets NotLoggedInException, not UnknownHostException.
        if (!this.sessionManager.isLoggedIn()) {
            error = new NotLoggedInException(null, null);
            observable = Observable.error(error);
        } else if (event != null && !event.isAttending()) {
            error = new NotAttendingEventException(null, null, event.getId(), event);
            observable = Observable.error(error);
        } else if (this.stateManager.isNetworkAvailable()) {
            // Each boolean from the repository goes through ExhibitorFlagMapper onto the original
            // item. startWithItem puts the flipped copy first, so with isFavorite false the stream
            // gives true at once, then the repository's flag.
            observable = this.eventsRepository
                    .toggleExhibitorFavorite(exhibitor.getId())
                    .map(new ExhibitorFlagMapper<>(exhibitor))
                    .toObservable()
                    .startWithItem(ExhibitorFlagMapper.withFavorite(exhibitor, !exhibitor.isFavorite()));
        } else {
            // Offline is reported as an UnknownHostException without contacting the repository at
            // all.
            error = new UnknownHostException();
            observable = Observable.error(error);
        }

        Intrinsics.checkNotNullExpressionValue(observable, "observable");
        // On an error the input exhibitor is emitted again before the error, so the flip is undone.
        return RxExtensionsKt.emitBeforeError(observable, exhibitor);
    }

    /**
     * Each dependency is null-checked here, so a missing one fails at construction with its
     * parameter name, not later inside observeExhibitor.
     */
    public ExhibitorUseCase(AppStateManager stateManager,
            SessionManager sessionManager,
            EventsRepository eventsRepository) {
        Intrinsics.checkNotNullParameter(stateManager, "stateManager");
        Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        this.stateManager = stateManager;
        this.sessionManager = sessionManager;
        this.eventsRepository = eventsRepository;
    }
}
