package com.dravono.apps.android.ui.program.playlist;

import com.dravono.apps.android.coreapi.ProgramPlaylistQuery;
import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;

import app.cache.DateTimeProvider;
import app.program.card.Program;
import app.program.card.ToggleProgramBookmark;

import i.e.a.b.o_2;
import i.e.a.b.u;
import i.e.a.f.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import l.n_2;
import l.s_2;
import l.w;

import p.c.a.t_2;
import p.c.a.u.f_2;

public final class ProgramPlaylistViewModel extends BaseViewModel<ProgramPlaylistViewState> {
    private final DateTimeProvider dateProvider;
    private i.e.a.c.d autoPlayTimer;
    private String viewId;
    private final ToggleProgramBookmark programBookmarkProgramUseCase;

    /**
     * Selects the requested session, or the first program if the id is null or not in the list.
     * The previous auto-play timer is always disposed, so only one is ever pending.
     */
    private final void applyPlaylist(List<Program> list, String sessionId) {
        Program session = l.x.n_2.Q(list);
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
        i.e.a.c.d previousTimer = this.autoPlayTimer;
        if (previousTimer != null) {
            previousTimer.dispose();
        }
        i.e.a.c.d timerDisposable;
        if (session != null) {
            f_2 endsAt = session.getEndsAt();
            if (endsAt != null) {
                // A timer is only armed if the session ends in the future; a past end time would
                // give a negative delay.
                if (!this.dateProvider.now().K(endsAt)) {
                    endsAt = null;
                }
                if (endsAt != null) {
                    // reload three seconds after the current session ends
                    long duration = (endsAt.P() - this.dateProvider.now().P()) + ((long) 3);
                    t.a.a.a("Setting auto play for next session in " + duration + " seconds");
                    i.e.a.b.b timer = i.e.a.b.b.B(duration, TimeUnit.SECONDS);
                    timerDisposable = i.e.a.h.c.i(timer, null, () -> {
                        loadPlaylist(null);
                        return w.a;
                    }, 1, null);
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
        // The loading flag is cleared here, and `isEmpty` follows the list, which is what triggers
        // the fragment's redirect.
        BaseViewModel.setState$default(this, new ProgramPlaylistViewState(session, list, false, list.isEmpty(), null, 4, null), null, 2, null);
    }

    private final void onPlaylistLoadError(Throwable th) {
        t.a.a.d(th, "Error loading playlist");
        // Keeps the session and playlist and only sets the error message; mask 11 leaves the other
        // fields at their current values.
        BaseViewModel.setState$default(this, ProgramPlaylistViewState.copyDefault$default(getState(), null, null, false, false, getErrorHandler().toMessage(th), 11, null), null, 2, null);
    }

    /**
     * Rebuilds the playlist, changing the bookmark flag only on the program whose id matches. This
     * is shared by remote change events and by this screen's own toggles.
     */
    private final void onProgramBookmarkChanged(n_2<String, Boolean> pair) {
        Iterable<Program> playlist = getState().getPlaylist();
        ArrayList<Program> arrayList = new ArrayList<>(l.x.n_2.p(playlist, 10));
        for (Program program : playlist) {
            if (Objects.equals(program.getId(), pair.c())) {
                program = Program.copyDefault$default(program, null, null, null, null, null, pair.d().booleanValue(), null, null, null, 0, 0, null, false, null, null, false, 65503, null);
            }
            arrayList.add(program);
        }
        BaseViewModel.setState$default(this, ProgramPlaylistViewState.copyDefault$default(getState(), null, arrayList, false, false, null, 13, null), null, 2, null);
    }

    private final void onProgramBookmarkError(Throwable th) {
        t.a.a.d(th, "Error bookmarking program");
        setErrorState(ProgramPlaylistViewState.copyDefault$default(getState(), null, null, false, false, getErrorHandler().toMessage(th), 15, null), th);
    }

    /**
     * Cancels any pending auto-play and resets the state to loading with an empty list before
     * fetching. This keeps an old timer from firing a second reload.
     */
    public final void loadPlaylist(String sessionId) {
        i.e.a.c.d previousTimer = this.autoPlayTimer;
        if (previousTimer != null) {
            previousTimer.dispose();
        }
        this.autoPlayTimer = null;
        BaseViewModel.setState$default(this, new ProgramPlaylistViewState(null, l.x.n_2.f(), true, false, null, 24, null), null, 2, null);
        EventsRepository eventsRepository = getEventsRepository();
        String currentViewId = this.viewId;
        // Programs are requested from 12 units before now, then narrowed to those that end after
        // now.
        t_2 since = this.dateProvider.now().o0(12L);
        u<List<Program>> playlist = eventsRepository.getProgramsSince(currentViewId, since).C(getIoScheduler()).v(new g_2<ProgramPlaylistQuery.Data, List<Program>>() {
            @Override
            public List<Program> apply(ProgramPlaylistQuery.Data data) {
                Iterable<ProgramPlaylistQuery.Node> nodes = data.getRoot().getPlannings().getNodes();
                ArrayList<Program> programs = new ArrayList<>(l.x.n_2.p(nodes, 10));
                for (ProgramPlaylistQuery.Node node : nodes) {
                    programs.add(Program.copyDefault$default(Program.companion.fromBasicInfo(node.getFragments().getProgramBasicInfo()), null, null, null, null, null,
                            false, null, null, l.x.n_2.f(), -1, 0, null, false, null, null, false, 53311, null));
                }
                ArrayList<Program> upcoming = new ArrayList<>();
                for (Program program : programs) {
                    // This requires every program to have a non-null end time.
                    if (program.getEndsAt().J(dateProvider.now())) {
                        upcoming.add(program);
                    }
                }
                return upcoming;
            }
        });
        i.e.a.h.c.h(playlist, error -> {
            onPlaylistLoadError((Throwable) error);
            return w.a;
        }, list -> {
            applyPlaylist((List<Program>) list, sessionId);
            return w.a;
        });
    }

    /**
     * Must be called before loadPlaylist, because the query uses the stored viewId.
     */
    public final void startObserving(String viewId) {
        this.viewId = viewId;
        i.e.a.h.c.l(getEventsRepository().observeBookmarkChanges(), null, null, pair -> {
            onProgramBookmarkChanged((n_2<String, Boolean>) pair);
            return w.a;
        }, 3, null);
    }

    /**
     * A successful toggle is applied locally through the same path as remote bookmark changes.
     */
    public final void bookmarkProgram(Program program) {
        o_2<Program> request = this.programBookmarkProgramUseCase.toggleBookmark(program).m0(getIoScheduler());
        i.e.a.h.c.l(request, error -> {
            onProgramBookmarkError((Throwable) error);
            return w.a;
        }, null, updated -> {
            Program updatedProgram = (Program) updated;
            onProgramBookmarkChanged(s_2.a(updatedProgram.getId(), updatedProgram.isBookmarked()));
            return w.a;
        }, 2, null);
    }

    public ProgramPlaylistViewModel(DateTimeProvider dateTimeProvider, ToggleProgramBookmark toggleProgramBookmark) {
        this.dateProvider = dateTimeProvider;
        this.programBookmarkProgramUseCase = toggleProgramBookmark;
    }
}
