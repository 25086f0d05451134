/*
 * Robolectric tests that open a session page inside ProgramCarouselActivity through the intent the
 * app uses for a session id, then poll until the loaded view model state or the rendered rows
 * match what ApiStandIn serves. Most tests call signIn, which starts ApiStandIn, saves its tokens
 * and waits for the current user; open() stores the activity controller in the static opened field
 * so tearDown can close it before ApiStandIn stops. Each wait is a loop of idle() steps, which
 * sleep in real time and then advance the main looper, capped at 400 (200 in some loops) and
 * followed by an assertion. Checks read either the view model's current sections or the
 * RecyclerView's texts, scrolling to each position because only bound rows exist as views.
 * Bookmarks and registrations sent to the server are confirmed through ApiStandIn.store().
 */
package com.dravono.apps.android.ui.program.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.program.card.Program;
import app.program.card.ProgramAdapter;
import app.program.card.ProgramCardViewHolder;
import app.program.card.ProgramHeader;
import app.program.card.ProgramItem;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.program.linked.LinkedProgramsFragment;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem;
import com.dravono.apps.core.ui.base.list.ListFragment;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.model.PersonItem;
import com.dravono.apps.core.ui.utils.SparkButton;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.feature.chat.video.VonageVideoActivity;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import io.reactivex.rxjava3.observers.TestObserver;

import standin.api.ApiStandIn;

/** A session's page, opened by its id as the app's links do: summary, speakers, bookmarks, rating, player. */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailsTest {

    /** The session carousel last opened, closed after each test (its chat room stops listening first). */
    private static org.robolectric.android.controller.ActivityController<ProgramCarouselActivity> opened;

    /**
     * The activity is paused, stopped and destroyed before ApiStandIn stops, and opened is reset
     * so the next test's tearDown does not close the same controller again.
     */
    @After
    public void tearDown() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
        // This runs even when no page was opened, so every test has to start ApiStandIn, through
        // signIn or directly.
        ApiStandIn.stop();
    }

    @Test
    public void showsTheSessionWithItsSpeakers() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-bugs");
        // startsWith lets the speaker row match whatever follows the name in its text; the wait
        // ends only when the speakers section has been bound.
        List<String> texts = awaitTexts(page, t -> t.stream().anyMatch(s -> s.startsWith("Grace Hopper")));
        // Each message is the whole list of collected texts, so a failure shows every row that was
        // read.
        assertTrue(texts.toString(), texts.contains("Finding the first bug"));
        assertTrue(texts.toString(), texts.contains("Room 1"));
        assertTrue(texts.toString(), texts.contains(page.getString(R.string.common_speakers)));
        // its custom fields (one under its section's name) and its links
        assertTrue(texts.toString(), texts.contains("Level: Beginner"));
        assertTrue(texts.toString(), texts.contains("To read first"));
        assertTrue(texts.toString(), texts.contains("Logbook: https://files.app.example/logbook.html"));
        assertTrue(texts.toString(), texts.contains("Session notes"));
    }

    @Test
    public void bookmarkingASimilarSessionFlipsItsCountAndStays() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-bugs");
        // The similar session is first awaited unbookmarked, so the later flip is seen from a
        // known starting state.
        Program similar = awaitProgram(page, "session-trajectories", p -> !p.isBookmarked());

        // The observer subscribes before the bookmark call, so the change announced once the
        // server answers is recorded and awaitCount(1) cannot miss it.
        TestObserver<?> answered = page.getViewModel().getEventsRepository().programBookmarkChanges().test();
        page.getViewModel().bookmarkProgram(similar);
        // This state comes from the local flip; its attendee count must already read 1.
        Program bookmarked = awaitProgram(page, "session-trajectories", Program::isBookmarked);
        assertEquals(1, bookmarked.getAttendeesCount());

        // once the server has answered, read again from it
        answered.awaitCount(1);
        // refresh reloads the page from the server, so the last wait proves that the bookmark and
        // the count of 1 were kept there and are not only the local flip.
        page.getViewModel().refresh();
        awaitProgram(page, "session-trajectories", p -> p.isBookmarked() && p.getAttendeesCount() == 1);
    }

    @Test
    public void aGuestCannotBookmark() throws Exception {
        // ApiStandIn runs but access is cleared, so the page loads as a guest and the bookmark
        // request has no signed-in user behind it.
        ApiStandIn.start();
        ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig().clearAccess();
        ProgramDetailsFragment page = open("session-bugs");
        Program similar = awaitProgram(page, "session-trajectories", p -> !p.isBookmarked());

        page.getViewModel().bookmarkProgram(similar);
        // Polls up to 200 steps until the view model holds an error message from the refused
        // bookmark.
        for (int i = 0; i < 200 && page.getViewModel().getCurrentState().getErrorMessage() == null; i++) {
            idle();
        }
        assertNotNull(page.getViewModel().getCurrentState().getErrorMessage());
        // p -> true accepts the card as it is, so this checks that the session is still shown
        // unbookmarked once the error is set.
        assertFalse(awaitProgram(page, "session-trajectories", p -> true).isBookmarked());
    }

    @Test
    public void ratingASessionIsSentAndShown() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-opening");
        awaitTexts(page, t -> t.contains("Opening keynote"));
        // an attended (registered) session that has begun can be rated
        page.getViewModel().toggleProgramBookmark();
        // awaitView scrolls until the rating row is bound, which happens only after the toggle
        // above has been applied.
        RatingBar bar = awaitView(page, R.id.ratingBar);
        // The send button is looked up in the rating bar's parent view, so the click goes to the
        // row that was just rated.
        bar.setRating(4);
        ((View) bar.getParent()).findViewById(R.id.ratingSend).performClick();

        // ratingOf returns null until a RatingSection exists, so null is tested before the unboxed
        // comparison with 4.
        for (int i = 0; i < 200 && !(ratingOf(page) != null && ratingOf(page) == 4f); i++) {
            idle();
        }
        assertEquals(Float.valueOf(4f), ratingOf(page));
        // The bar is fetched again because the row can be rebound once the new rating reaches the
        // state.
        assertEquals(4f, ((RatingBar) awaitView(page, R.id.ratingBar)).getRating(), 0f);
    }

    @Test
    public void playerLoadsTheStreamTemplate() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-opening");
        // The player row is bound before its page is loaded, so the shadow's last
        // loadDataWithBaseURL is polled until it is set.
        WebView webView = awaitView(page, R.id.webView);
        ShadowWebView.LoadDataWithBaseURL loaded = null;
        for (int i = 0; i < 200 && loaded == null; i++) {
            idle();
            loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        }
        // On failure the message shows the view model's state, to see whether the stream was ever
        // read.
        assertNotNull(String.valueOf(page.getViewModel().getCurrentState()), loaded);
        assertEquals("https://www.youtube.com", loaded.baseUrl);
        // The loaded page must carry the embed URL with its query and a pauseVideo script
        // function.
        assertTrue(loaded.data, loaded.data.contains("https://www.youtube.com/embed/M7lc1UVf-VE?"));
        assertTrue(loaded.data, loaded.data.contains("function pauseVideo()"));
        // the player loads its stream again on onPreparing: the page reports its state only
        assertFalse(loaded.data, loaded.data.contains("onPreparing"));
    }

    @Test
    public void joiningTheRoundtableRegistersAndOpensItsVideoRoom() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-roundtable");
        // the summary shows the join button once the session's roundtable is read
        String joinText = page.getString(R.string.common_join);
        // The main button exists before its text includes the join label, so it is fetched again
        // on every step in case rebinding replaced it.
        TextView join = awaitView(page, R.id.mainButton);
        for (int i = 0; i < 400 && !join.getText().toString().contains(joinText); i++) {
            idle();
            join = awaitView(page, R.id.mainButton);
        }
        assertTrue(join.getText().toString(), join.getText().toString().contains(joinText));
        join.performClick();

        Intent room = null;
        // Joining registers first and then starts the room, so the started-activity queue is
        // polled; getNextStartedActivity removes the intent it returns.
        for (int i = 0; i < 400 && room == null; i++) {
            idle();
            room = shadowOf(page.requireActivity()).getNextStartedActivity();
        }
        assertNotNull(room);
        assertEquals(VonageVideoActivity.class.getName(), room.getComponent().getClassName());
        // The room's session id is the program id with a "session-" prefix, and the token belongs
        // to the signed-in user.
        assertEquals("session-session-roundtable", room.getStringExtra("key_session_id"));
        assertEquals("token-user-ada", room.getStringExtra("key_token"));
        // Joining also stored the session among the user's bookmarks on the server.
        assertTrue(ApiStandIn.store().getBookmarks().get("user-ada").contains("session-roundtable"));
    }

    @Test
    public void thePlaylistListsTheSessionsStillToEnd() throws Exception {
        signIn();
        // A playlist intent carries a view id, an event id, a title and a colour instead of a
        // single session id.
        Intent intent = ProgramCarouselActivity.Companion.createPlaylistIntent(RuntimeEnvironment.getApplication(),
                "view-summit-programme", "event-summit", "Programme", 0xFF1E88E5);
        ProgramCarouselActivity activity = Robolectric.buildActivity(ProgramCarouselActivity.class, intent).setup().get();
        idle();
        // The playlist screen is the primary navigation fragment hosted in navHost.
        Fragment playlist = activity.getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = playlist.requireView().findViewById(R.id.bottom_sheet).findViewById(R.id.recyclerView);

        // The expected titles are the event's plannings whose _ends lies after now, ordered by
        // _begins; for example, a session that ended an hour earlier is left out, and one that has
        // begun but not ended is kept.
        ZonedDateTime now = ZonedDateTime.now();
        List<String> expected = new ArrayList<>();
        ApiStandIn.store().getPlannings().stream()
                .filter(p -> "event-summit".equals(p.get("eventId")) && ((ZonedDateTime) p.get("_ends")).isAfter(now))
                .sorted(Comparator.comparing(p -> (ZonedDateTime) p.get("_begins")))
                .forEach(p -> expected.add((String) p.get("title")));
        List<String> titles = new ArrayList<>();
        // The adapter's items are re-read on every step until they equal the expected titles; each
        // item is cast to Program.
        for (int i = 0; i < 400 && !titles.equals(expected); i++) {
            idle();
            titles.clear();
            for (Object item : ((ProgramAdapter) list.getAdapter()).getItems()) {
                titles.add(((Program) item).getTitle());
            }
        }
        // This prevents two empty lists from passing the equality check below.
        assertFalse(expected.isEmpty());
        assertEquals(expected, titles);
    }

    @Test
    public void aSpeakerRowOpensThePeopleCarousel() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-bugs");
        awaitTexts(page, t -> t.stream().anyMatch(s -> s.startsWith("Grace Hopper")));
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        List<View> rows = new ArrayList<>();
        // Rows are scrolled into view one at a time until a view showing the speaker's name is
        // bound; findViewsWithText appends to rows, which is an ArrayList so the cast holds.
        for (int position = 0; rows.isEmpty() && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewsWithText((ArrayList<View>) rows, "Grace Hopper", View.FIND_VIEWS_WITH_TEXT);
        }
        rows.get(0).performClick();
        // The intent the click started is reused below to build the people carousel with the same
        // extras.
        Intent profile = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(PeopleCarouselActivity.class.getName(), profile.getComponent().getClassName());
        PeopleCarouselActivity carousel = Robolectric.buildActivity(PeopleCarouselActivity.class, profile).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400 && !texts.contains("Grace Hopper"); i++) {
            idle();
            texts.clear();
            collectTexts(carousel.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Grace Hopper"));
    }

    @Test
    public void theSpeakersAndAttendeesListsShowTheSessionsPeople() throws Exception {
        signIn();
        // A bookmark for user-grace is stored before the page opens, so Grace appears among the
        // session's attendees.
        ApiStandIn.store().toggleBookmark("user-grace", "session-bugs");
        ProgramDetailsFragment page = open("session-bugs");
        // The attendees heading shows only once that section is loaded, and section() needs it in
        // the state.
        awaitTexts(page, t -> t.contains(page.getString(R.string.common_attendees)));

        page.onSeeAllClicked(section(page, "attendees"));
        // awaitPeople stops at two names; the list must match this order exactly.
        assertEquals(List.of("Ada Lovelace", "Grace Hopper"), awaitPeople(page, 2));

        page.onSeeAllClicked(section(page, "speakers"));
        assertEquals(List.of("Grace Hopper"), awaitPeople(page, 1));
    }

    @Test
    public void theLinkedSessionsListShowsThemByTypeAndBookmarksOne() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-opening");
        Program bugs = awaitProgram(page, "session-bugs", p -> true);
        // Every sessions card holding the bugs session opens its see-all list; Program equality
        // decides contains.
        for (ProgramSection section : page.getViewModel().getCurrentState().getItems()) {
            if (section instanceof ProgramsSectionWrapper && ((ProgramsSectionWrapper) section).getCard().getProgram().contains(bugs)) {
                page.onSeeAllClicked(section);
            }
        }
        // Type headers and session titles alternate, so the linked sessions must be grouped under
        // their type in this order.
        List<String> expected = List.of("TALK", "Finding the first bug", "WORKSHOP", "The imitation game", "TOUR", "Lab tour");
        List<String> titles = new ArrayList<>();
        LinkedProgramsFragment linked = null;
        for (int i = 0; i < 400 && !titles.equals(expected); i++) {
            idle();
            titles.clear();
            Fragment shown = page.requireActivity().getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof LinkedProgramsFragment) {
                linked = (LinkedProgramsFragment) shown;
                for (ProgramItem item : linked.getViewModel().getCurrentState().getItems()) {
                    // a loading skeleton may still stand in the list
                    titles.add(item instanceof Program ? ((Program) item).getTitle()
                            : item instanceof ProgramHeader ? ((ProgramHeader) item).getTitle() : "loading");
                }
            }
        }
        assertEquals(expected, titles);

        // Position 3 is "The imitation game" in the order asserted above.
        Program imitation = (Program) linked.getViewModel().getCurrentState().getItems().get(3);
        linked.onProgramFavoriteToggled(imitation);
        // the flip is optimistic: wait for the server's answer too
        for (int i = 0; i < 400 && !ApiStandIn.store().bookmarks("user-ada").contains("session-imitation"); i++) {
            idle();
        }
        // getBookmarks().get is read here while the loop above used bookmarks(), both for the same
        // user.
        assertTrue(ApiStandIn.store().getBookmarks().get("user-ada").contains("session-imitation"));
        // One more step lets the server's answer reach the linked list's state before it is read.
        idle();
        assertTrue(((Program) linked.getViewModel().getCurrentState().getItems().get(3)).isBookmarked());
    }

    @Test
    public void theLiveDiscussionOpensTheSessionsChatRoom() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-opening");
        android.app.Activity activity = page.requireActivity();
        // the summary's discussion button opens the chat channel linked to the session
        View button = awaitView(page, R.id.discussionButton);
        // The discussion button stays hidden until the session's channel is read, so the view is
        // polled and fetched again until it is visible.
        for (int i = 0; i < 400 && button.getVisibility() != View.VISIBLE; i++) {
            idle();
            button = awaitView(page, R.id.discussionButton);
        }
        button.performClick();

        List<String> texts = new ArrayList<>();
        // Waits until the hosted LiveDiscussionFragment shows the channel's message; the channel's
        // name is checked after that.
        for (int i = 0; i < 400 && !texts.contains("How many engines were built?"); i++) {
            idle();
            texts.clear();
            Fragment shown = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(com.dravono.apps.core.R.id.navHost).getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof LiveDiscussionFragment) {
                collectTexts(shown.requireView(), texts);
            }
        }
        assertTrue(texts.toString(), texts.contains("How many engines were built?"));
        assertTrue(texts.toString(), texts.contains("Keynote Q&A"));
    }

    @Test
    public void theLinkedExhibitorsOpenTheirPagesAndTheirListBookmarksOne() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-opening");
        ExhibitorsSectionWrapper card = null;
        // Polls the state for an exhibitors section; if there are several, the last one listed is
        // kept.
        for (int i = 0; i < 400 && card == null; i++) {
            idle();
            for (ProgramSection section : page.getViewModel().getCurrentState().getItems()) {
                if (section instanceof ExhibitorsSectionWrapper) {
                    card = (ExhibitorsSectionWrapper) section;
                }
            }
        }
        // Entry 0 of the card opens ExhibitorsActivity directly rather than navigating inside the
        // page.
        page.onSectionEntryClicked(card, 0);
        assertEquals(ExhibitorsActivity.class.getName(),
                shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        // See-all navigates inside this activity, so the list fragment is looked up under navHost.
        page.onSeeAllClicked(card);
        List<String> names = new ArrayList<>();
        ProgramLinkedExhibitorsFragment linked = null;
        for (int i = 0; i < 400 && names.isEmpty(); i++) {
            idle();
            Fragment shown = page.requireActivity().getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof ProgramLinkedExhibitorsFragment) {
                linked = (ProgramLinkedExhibitorsFragment) shown;
                for (ExhibitorListItem item : linked.getViewModel().getCurrentState().getItems()) {
                    names.add(((ExhibitorItem) item).getName());
                }
            }
        }
        assertEquals(List.of("Analytical Engines"), names);

        ExhibitorItem engines = (ExhibitorItem) linked.getViewModel().getCurrentState().getItems().get(0);
        // This toggles the bookmark through the list fragment's own handler, as a tap on the row
        // would.
        linked.onExhibitorSelected(engines, true);
        // the flip is optimistic: wait for the server's answer too
        for (int i = 0; i < 400 && !ApiStandIn.store().bookmarks("user-ada").contains("exhibitor-engines"); i++) {
            idle();
        }
        assertTrue(ApiStandIn.store().bookmarks("user-ada").contains("exhibitor-engines"));
        // One more step lets the server's answer settle in the list's state before the row is
        // checked.
        idle();
        assertTrue(((ExhibitorItem) linked.getViewModel().getCurrentState().getItems().get(0)).isBookmarked());
    }

    @Test
    public void theLinkedSessionsCardShowsSessionRowsThatOpenAndBookmark() throws Exception {
        signIn();
        ProgramDetailsFragment page = open("session-opening");
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        View row = null;
        // Each outer position is scrolled into view and, when it is a sessions card, its inner
        // list is searched for the row titled "The imitation game".
        for (int i = 0; i < 400 && row == null; i++) {
            idle();
            for (int position = 0; row == null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                if (holder instanceof ProgramCardViewHolder) {
                    RecyclerView rows = holder.itemView.findViewById(R.id.recyclerView);
                    for (int r = 0; r < rows.getChildCount(); r++) {
                        TextView title = rows.getChildAt(r).findViewById(R.id.title);
                        if (title != null && "The imitation game".contentEquals(title.getText())) {
                            row = rows.getChildAt(r);
                        }
                    }
                }
            }
        }
        assertNotNull(row);
        // The time text holds the common_to string between the start and end of the session.
        assertTrue(((TextView) row.findViewById(R.id.timeText)).getText().toString().contains(page.getString(R.string.common_to)));
        assertEquals("40 seats left", ((TextView) row.findViewById(R.id.limitText)).getText().toString());

        // A row click opens another session carousel rather than changing this page.
        row.performClick();
        assertEquals(ProgramCarouselActivity.class.getName(),
                shadowOf(page.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        SparkButton attend = row.findViewById(R.id.attendButton);
        attend.performClick();
        for (int i = 0; i < 400 && !ApiStandIn.store().bookmarks("user-ada").contains("session-imitation"); i++) {
            idle();
        }
        assertTrue(ApiStandIn.store().bookmarks("user-ada").contains("session-imitation"));

        // a second tap removes the bookmark, and it stays removed
        for (int i = 0; i < 400 && !attend.isChecked(); i++) {
            idle();
        }
        attend.performClick();
        for (int i = 0; i < 400 && ApiStandIn.store().bookmarks("user-ada").contains("session-imitation"); i++) {
            idle();
        }
        // Twenty extra steps give a late answer the chance to re-add the bookmark before the last
        // check.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        assertFalse(ApiStandIn.store().bookmarks("user-ada").contains("session-imitation"));
    }

    // ---- helpers ----

    private static PersonsSectionWrapper section(ProgramDetailsFragment page, String tag) {
        // Returns the first persons section whose tag matches, or fails with the whole state in
        // the message.
        for (ProgramSection section : page.getViewModel().getCurrentState().getItems()) {
            if (section instanceof PersonsSectionWrapper && ((PersonsSectionWrapper) section).getSection().getTag().equals(tag)) {
                return (PersonsSectionWrapper) section;
            }
        }
        throw new AssertionError("no " + tag + " in " + page.getViewModel().getCurrentState());
    }

    /** The names of the people in the list screen the session's activity shows, once there are that many. */
    private static List<String> awaitPeople(ProgramDetailsFragment page, int count) {
        // Stops as soon as the shown ListFragment holds count people, counting only PersonItem
        // entries; if the cap is reached it returns the last read anyway, so callers compare the
        // result themselves.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 400 && names.size() != count; i++) {
            idle();
            names.clear();
            Fragment shown = page.requireActivity().getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof ListFragment) {
                RecyclerView list = shown.requireView().findViewById(R.id.recyclerView);
                for (Object item : ((RecyclerAdapter<?, ?>) list.getAdapter()).getItems()) {
                    if (item instanceof PersonItem) {
                        names.add(((PersonItem) item).getName());
                    }
                }
            }
        }
        return names;
    }

    /**
     * Starts ApiStandIn, saves the two tokens it hands out, and blocks until the first current
     * user is emitted, so pages open already signed in.
     */
    private static void signIn() {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
    }

    /** The session's page, from the intent the app opens a session by id with. */
    private static ProgramDetailsFragment open(String programId) {
        Intent intent = ProgramCarouselActivity.Companion.createIntentForProgramId(RuntimeEnvironment.getApplication(), programId);
        // setup drives the activity through create, start and resume; the controller is kept in
        // opened for tearDown.
        opened = Robolectric.buildActivity(ProgramCarouselActivity.class, intent).setup();
        ProgramCarouselActivity activity = opened.get();
        idle();
        Fragment carousel = activity.getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The carousel must be the primary navigation fragment; the session page is one of its
        // child fragments.
        assertTrue(String.valueOf(carousel), carousel instanceof ProgramCarouselFragment);
        for (Fragment f : carousel.getChildFragmentManager().getFragments()) {
            if (f instanceof ProgramDetailsFragment) {
                return (ProgramDetailsFragment) f;
            }
        }
        throw new AssertionError("no session page in " + carousel.getChildFragmentManager().getFragments());
    }

    /**
     * The real sleep lets background work, such as requests to ApiStandIn, progress; idleFor then
     * advances the main looper's clock by 20 ms and runs what is due. A 400-step loop sleeps at
     * least 10 s in total.
     */
    private static void idle() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The texts of the page's rows (each row scrolled to in turn) once they match. */
    private static List<String> awaitTexts(Fragment page, Predicate<List<String>> done) {
        // Texts are cleared and collected again on every pass; each position is scrolled to and
        // the looper idled so that its row is bound before reading, and the final assert fails
        // with the last texts read.
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400 && !done.test(texts); i++) {
            idle();
            texts.clear();
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
                collectTexts(list, texts);
            }
        }
        assertTrue(texts.toString(), done.test(texts));
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V awaitView(Fragment page, int id) {
        // Returns the first view with that id among bound rows, scrolling each position into view;
        // the failure message casts page to ProgramDetailsFragment to print its state.
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        View view = null;
        for (int i = 0; i < 400 && view == null; i++) {
            idle();
            for (int position = 0; view == null && position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
                view = list.findViewById(id);
            }
        }
        assertNotNull(String.valueOf(((ProgramDetailsFragment) page).getViewModel().getCurrentState()), view);
        return (V) view;
    }

    /** The session of that id in the page's session cards once it matches. */
    private static Program awaitProgram(ProgramDetailsFragment page, String id, Predicate<Program> match) {
        // A null state counts as an empty list of sections, so polling can begin before the view
        // model has produced one.
        for (int i = 0; i < 400; i++) {
            idle();
            ProgramDetailsState state = page.getViewModel().getCurrentState();
            for (ProgramSection section : state != null ? state.getItems() : new ArrayList<ProgramSection>()) {
                if (section instanceof ProgramsSectionWrapper) {
                    for (ProgramItem item : ((ProgramsSectionWrapper) section).getCard().getProgram()) {
                        if (item instanceof Program && ((Program) item).getId().equals(id) && match.test((Program) item)) {
                            return (Program) item;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no matching " + id + " in " + page.getViewModel().getCurrentState());
    }

    private static Float ratingOf(ProgramDetailsFragment page) {
        // Returns the first rating section's value, or null when the state has none yet.
        for (ProgramSection section : page.getViewModel().getCurrentState().getItems()) {
            if (section instanceof RatingSection) {
                return ((RatingSection) section).getRating();
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only the view's own visibility is checked, not its parents'; the recursion then covers
        // every child of each ViewGroup.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
