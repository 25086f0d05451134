/*
 * Loads the programs for a view id, keeps those that have not yet ended, and picks one as the
 * current session, publishing each step as a ProgramPlaylistViewState for the fragment to render.
 * startObserving must be called first: it stores the view id and subscribes to bookmark changes,
 * which patch matching playlist entries. loadPlaylist fetches and filters on the io scheduler and
 * hands the result to applyPlaylist on the main scheduler. applyPlaylist also arms a timer that
 * reloads once the current session ends. Both methods dispose the previous timer first, so at most
 * one is pending.
 */
package com.dravono.apps.android.ui.program.playlist;

import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo;
import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;

import app.cache.DateTimeProvider;
import app.program.card.Program;
import app.program.card.ToggleProgramBookmark;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.threeten.bp.ZonedDateTime;

import timber.log.Timber;

public final class ProgramPlaylistViewModel extends BaseViewModel<ProgramPlaylistViewState> {
    private final DateTimeProvider dateProvider;
    /**
     * Pending reload for when the current session ends; disposed and replaced on each load and
     * each applied playlist.
     */
    private Disposable autoPlayTimer;
    /**
     * Set by startObserving and used as the query key by every later loadPlaylist.
     */
    private String viewId;
    private final ToggleProgramBookmark programBookmarkProgramUseCase;

    /**
     * The session is the program whose id equals sessionId, otherwise the first program, or null
     * when the list is empty.
     */
    private final void applyPlaylist(List<Program> list, String sessionId) {
        Program session = CollectionsKt.firstOrNull(list);
        if (sessionId != null) {
            Iterator<Program> it = list.iterator();
            Program found;
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                }
                found = it.next();
                if (Objects.equals(found.getId(), sessionId)) {
                    break;
                }
            }
            if (found != null) {
                session = found;
            }
        }
        Disposable previousTimer = this.autoPlayTimer;
        if (previousTimer != null) {
            previousTimer.dispose();
        }
        Disposable timerDisposable;
        if (session != null) {
            ZonedDateTime endsAt = session.getEndsAt();
            if (endsAt != null) {
                // A session that has already ended, or ends exactly now, gets no timer.
                if (!this.dateProvider.getZone().isBefore(endsAt)) {
                    endsAt = null;
                }
                if (endsAt != null) {
                    // reload three seconds after the current session ends
                    long duration = (endsAt.toEpochSecond() - this.dateProvider.getZone().toEpochSecond()) + ((long) 3);
                    Timber.d("Setting auto play for next session in " + duration + " seconds");
                    // For example, a session ending at 12:00:00 with the clock at 11:59:30 gives
                    // 30 + 3 = 33 seconds. Timer errors are ignored, and completion reloads with a
                    // null id, so the first remaining program becomes current.
                    Completable timer = Completable.timer(duration, TimeUnit.SECONDS, getMainScheduler());
                    timerDisposable = SubscribersKt.subscribeBy(timer, error -> Unit.INSTANCE, () -> {
                        loadPlaylist(null);
                        return Unit.INSTANCE;
                    });
                } else {
                    timerDisposable = null;
                }
            } else {
                timerDisposable = null;
            }
        } else {
            timerDisposable = null;
        }
        this.autoPlayTimer = timerDisposable;
        // Loading ends here; isEmpty is true for an empty list, which makes the fragment switch to
        // the program list.
        BaseViewModel.setState$default(this, new ProgramPlaylistViewState(session, list, false, list.isEmpty(), null, 4, null), null, 2, null);
    }

    /**
     * Keeps the current session and playlist and adds the error mapper's message, with loading
     * turned off.
     */
    private final void onPlaylistLoadError(Throwable th) {
        Timber.d(th, "Error loading playlist");
        BaseViewModel.setState$default(this, ProgramPlaylistViewState.copy$default(getState(), null, null, false, false, getErrorMapper().getErrorMessage(th), 11, null), null, 2, null);
    }

    /**
     * Rebuilds the playlist, setting the bookmark flag of every entry whose id equals the pair's
     * first value to the pair's second value; other entries are kept unchanged.
     */
    private final void onProgramBookmarkChanged(Pair<String, Boolean> pair) {
        Iterable<Program> playlist = getState().getPlaylist();
        ArrayList<Program> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(playlist, 10));
        for (Program program : playlist) {
            if (Objects.equals(program.getId(), pair.getFirst())) {
                program = Program.copy$default(program, null, null, null, null, null, pair.getSecond().booleanValue(), null, null, null, 0, 0, null, false, null, null, false, 65503, null);
            }
            arrayList.add(program);
        }
        BaseViewModel.setState$default(this, ProgramPlaylistViewState.copy$default(getState(), null, arrayList, false, false, null, 13, null), null, 2, null);
    }

    /**
     * Hands both the state carrying the mapped message and the throwable itself to
     * updateStateWithError.
     */
    private final void onProgramBookmarkError(Throwable th) {
        Timber.d(th, "Error bookmarking program");
        updateStateWithError(ProgramPlaylistViewState.copy$default(getState(), null, null, false, false, getErrorMapper().getErrorMessage(th), 15, null), th);
    }

    /**
     * Starts from an empty loading state, so the fragment shows the loader and drops the old list
     * and session while the request runs.
     */
    public final void loadPlaylist(String sessionId) {
        Disposable previousTimer = this.autoPlayTimer;
        if (previousTimer != null) {
            previousTimer.dispose();
        }
        this.autoPlayTimer = null;
        BaseViewModel.setState$default(this, new ProgramPlaylistViewState(null, CollectionsKt.emptyList(), true, false, null, 24, null), null, 2, null);
        EventsRepository eventsRepository = getEventsRepository();
        String currentViewId = this.viewId;
        // Fetching from twelve hours back includes programs that began earlier but are still
        // running. The filter below then drops those already ended, such as one that finished an
        // hour ago.
        ZonedDateTime since = this.dateProvider.getZone().minusHours(12L);
        Single<List<Program>> playlist = eventsRepository.getProgramsSince(currentViewId, since).subscribeOn(getIoScheduler()).map(nodes -> {
                ArrayList<Program> programs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nodes, 10));
                for (ProgramBasicInfo node : nodes) {
                    programs.add(Program.copy$default(Program.from(node), null, null, null, null, null,
                            false, null, null, CollectionsKt.emptyList(), -1, 0, null, false, null, null, false, 53311, null));
                }
                ArrayList<Program> upcoming = new ArrayList<>();
                for (Program program : programs) {
                    if (program.getEndsAt().isAfter(dateProvider.getZone())) {
                        upcoming.add(program);
                    }
                }
                return (List<Program>) upcoming;
        }).observeOn(getMainScheduler());
        // The subscription is tracked by the base view model; success goes to applyPlaylist with
        // the requested id, and failure goes to onPlaylistLoadError.
        addDisposable(SubscribersKt.subscribeBy(playlist, error -> {
            onPlaylistLoadError(error);
            return Unit.INSTANCE;
        }, list -> {
            applyPlaylist(list, sessionId);
            return Unit.INSTANCE;
        }));
    }

    /**
     * Each call adds a further subscription, so repository bookmark changes made anywhere update
     * this playlist.
     */
    public final void startObserving(String viewId) {
        this.viewId = viewId;
        addDisposable(getEventsRepository().programBookmarkChanges().observeOn(getMainScheduler()).subscribe(this::onProgramBookmarkChanged));
    }

    /**
     * The toggled program returned by the use case takes the same patch path as repository
     * bookmark changes; failures go to onProgramBookmarkError.
     */
    public final void bookmarkProgram(Program program) {
        Observable<Program> request = this.programBookmarkProgramUseCase.toggleBookmark(program).subscribeOn(getIoScheduler()).observeOn(getMainScheduler());
        addDisposable(request.subscribe(updated -> onProgramBookmarkChanged(TuplesKt.to(updated.getId(), updated.isBookmarked())),
                this::onProgramBookmarkError));
    }

    public ProgramPlaylistViewModel(DateTimeProvider dateTimeProvider, ToggleProgramBookmark toggleProgramBookmark) {
        this.dateProvider = dateTimeProvider;
        this.programBookmarkProgramUseCase = toggleProgramBookmark;
    }
}
