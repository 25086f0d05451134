/*
 * Toggles a program's bookmark and returns a stream of program states for the UI. It refuses with
 * an error stream, without calling the repository, when the user is logged out, is not attending
 * the program's event, or the network is down, checked in that order. Otherwise it emits an
 * optimistic copy at once. A copy built from the server's answer follows once the repository call
 * succeeds.
 */
package app.program.card;

import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.data.db.room.model.event.Event;
import com.dravono.apps.core.data.error.NotAttendingEventException;
import com.dravono.apps.core.data.error.NotLoggedInException;
import com.dravono.apps.data.SessionManager;

import app.state.AppStateManager;
import app.cache.retry.RxExtensionsKt;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import com.dravono.apps.android.coreapi.notifications.ToggleBookmarkProgramMutation;

import java.net.UnknownHostException;

public final class ToggleProgramBookmark {

    private final AppStateManager appStateManager;
    private final SessionManager sessionManager;
    private final EventsRepository eventsRepository;

    public ToggleProgramBookmark(
            AppStateManager appStateManager,
            SessionManager sessionManager,
            EventsRepository eventsRepository
    ) {
        this.appStateManager = appStateManager;
        this.sessionManager = sessionManager;
        this.eventsRepository = eventsRepository;
    }

    public final Observable<Program> toggleBookmark(Program program) {
        if (!sessionManager.isLoggedIn()) {
            Observable<Program> loginError = Observable.error(new NotLoggedInException(null, null));
            return loginError;
        }
        // A program without an event id, or whose event is not found locally, skips the attendance
        // check and goes on to the network check.
        Event event = null;
        String eventId = program.getEventId();
        if (eventId != null) {
            event = eventsRepository.findEvent(eventId);
        }
        if (event != null && !event.isAttending()) {
            Observable<Program> attendanceError = Observable.error(
                    new NotAttendingEventException(null, null, event.getId(), event));
            return attendanceError;
        }
        if (!appStateManager.isNetworkAvailable()) {
            Observable<Program> offlineError = Observable.error(new UnknownHostException());
            return offlineError;
        }

        // Optimistic copy: flipped bookmark state and adjusted attendee count
        int countSign = program.isBookmarked() ? -1 : 1;
        Program newProgram = Program.copy$default(
                program,
                null,
                null,
                null,
                null,
                null,
                !program.isBookmarked(),
                null,
                null,
                null,
                0,
                program.getAttendeesCount() + countSign,
                null,
                false,
                null,
                null,
                false,
                64479,
                null);

        // startWithItem puts the optimistic copy ahead of the mapped server result, so subscribers
        // see the flipped state before the request finishes.
        Observable<Program> observable = eventsRepository
                .toggleBookmark(program.getId())
                .map(new BookmarkResultMapper<>(program))
                .toObservable()
                .startWithItem(newProgram);

        return RxExtensionsKt.emitBeforeError(observable, program);
    }

    /**
     * Builds the confirmed state from the mutation result. On a copy of the original program, it
     * replaces the optimistic values with the server's bookmark flag and total attendee count.
     */
    static final class BookmarkResultMapper<T, R> implements Function<ToggleBookmarkProgramMutation.Data, Program> {
        final Program program;

        BookmarkResultMapper(Program program) {
            this.program = program;
        }

        @Override
        public final Program apply(ToggleBookmarkProgramMutation.Data it) {
            ToggleBookmarkProgramMutation.Core_bookmarkPlanning bookmarkPlanning = it.getCore_bookmarkPlanning();

            return Program.copy$default(
                    program,
                    null,
                    null,
                    null,
                    null,
                    null,
                    bookmarkPlanning.isBookmarked(),
                    null,
                    null,
                    null,
                    0,
                    bookmarkPlanning.getTotalAttendees(),
                    null,
                    false,
                    null,
                    null,
                    false,
                    64479,
                    null);
        }
    }
}
