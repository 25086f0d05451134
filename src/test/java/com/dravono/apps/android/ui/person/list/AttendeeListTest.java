/*
 * Robolectric tests of an event's people list, each signed in through ApiStandIn, which @After
 * stops. openFromEventPage goes from the splash through the main screen and the Compute Summit
 * page to its Attendees tile. openSoftwareFair builds the people list activity straight from
 * navigation arguments. Tests wait with await until the adapter's PersonItem names settle, then
 * search, toggle visibility from the menu or click a person and check the carousel or the profile
 * page. Unlike the notifications tests, await here does not fail on timeout. The assertion after
 * it fails instead.
 */
package com.dravono.apps.android.ui.person.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.filter.FilterCommunicator;
import com.dravono.apps.android.ui.home.event.EventFragmentDirections;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.person.PeopleFragmentFactory;
import com.dravono.apps.android.ui.person.PersonFragment2;
import com.dravono.apps.android.ui.person.list.list.PeopleAdapter;
import com.dravono.apps.android.ui.person.list.list.PeopleFragment;
import com.dravono.apps.android.ui.person.list.list.PersonListFragment;
import com.dravono.apps.core.ui.model.ChatRoomModel;
import com.dravono.apps.core.ui.model.PersonItem;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.core.data.AccessRepository;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** The attendee list of an event's people view, opened from the event page's tile, signed in as Ada. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeListTest {

    @Before
    public void signIn() {
        // ApiStandIn is started again for each test, and tearDown stops it, so no test sees
        // another's changes to the store.
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Waits for the first profile emission so the signed-in user is known before any screen is
        // built.
        access.getMe().blockingFirst();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void thePeopleTileListsTheEventsPeopleAndSearchesByName() throws Exception {
        PeopleListActivity list = openFromEventPage();
        shadowOf(Looper.getMainLooper()).idle();
        // The people fragment is the first child of the nav host's fragment manager.
        PeopleFragment people = (PeopleFragment) list.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getFragments().get(0);
        // Counts the adapter's items, not the visible rows, so all five names are checked even if
        // some are off screen. The expected list is sorted by first name.
        await(people, () -> names(people).size() == 5);
        assertEquals(List.of("Alan Turing", "Charles Babbage", "Grace Hopper", "Hedy Lamarr", "Katherine Johnson"), names(people));

        // The search is pushed straight into the fragment's filter relay, without typing into a
        // search field.
        people.filterCommunicator.getSearchRelay().accept(new FilterCommunicator.Search("Hopper", true));
        await(people, () -> names(people).size() == 1);
        assertEquals(List.of("Grace Hopper"), names(people));

        // clickable climbs from the name's text view to its first clickable ancestor, the row. The
        // click then starts the profile carousel.
        clickable(people.requireView(), "Grace Hopper").performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(PeopleCarouselActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void theMenuHidesTheUserFromTheList() throws Exception {
        PeopleListActivity list = openFromEventPage();
        shadowOf(Looper.getMainLooper()).idle();
        PeopleFragment people = (PeopleFragment) list.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getFragments().get(0);
        await(people, () -> names(people).size() == 5);
        // The list itself lives in a child fragment tagged "content". Its view model holds the
        // paging state that is checked below.
        PersonListFragment content = (PersonListFragment) people.getChildFragmentManager().findFragmentByTag("content");
        assertTrue(content.getViewModel().getState().getHasMore());

        // The menu item is built by hand and passed, already checked, to onOptionsItemSelected. No
        // menu is inflated or shown.
        content.onOptionsItemSelected(new RoboMenuItem(R.id.actionVisibility).setChecked(true));
        String hidden = list.getString(R.string.changed_visibility_alert_to_false);
        // The wait ends when the latest toast shows the string resource text for the changed
        // visibility.
        await(people, () -> hidden.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(content.getViewModel().getState().getHasMore());
        // The user's person record in ApiStandIn's store must now carry hidden set to true.
        assertTrue(ApiStandIn.store().getPeople().stream()
                .anyMatch(p -> "person-summit-ada".equals(p.get("id")) && Boolean.TRUE.equals(p.get("hidden"))));
    }

    @Test
    public void aViewsOrderIsKept() throws Exception {
        PeopleFragment people = openSoftwareFair();
        // Matchmaking and recommended sections are not PersonItems of the adapter, so names lists
        // only the three main entries.
        await(people, () -> names(people).size() == 3);
        // by last name, as the view says; Margaret Hamilton is in the matchmaking section above
        assertEquals(List.of("Edsger Dijkstra", "Barbara Liskov", "Dorothy Vaughan"), names(people));
    }

    @Test
    public void aPersonOfASectionOpensTheirProfile() throws Exception {
        PeopleFragment people = openSoftwareFair();
        await(people, () -> names(people).size() == 3);
        clickable(people.requireView(), "Margaret Hamilton").performClick();
        // The carousel intent carries a serializable factory and a start index. Creating the
        // fragment from them gives the page the carousel would show first.
        Bundle carousel = shadowOf(people.requireActivity()).getNextStartedActivity().getExtras();
        Fragment page = ((PeopleFragmentFactory) carousel.getSerializable("factory")).createFragment(carousel.getInt("startIndex"));
        // The page's "user" argument is a ChatRoomModel, whose name must match the person clicked
        // in the section.
        assertEquals("Margaret Hamilton", ((ChatRoomModel) page.requireArguments().getSerializable("user")).getName());
    }

    @Test
    public void anAttendeeWithoutAnAccountOpensWithoutAnErrorNorConnect() throws Exception {
        PeopleFragment people = openSoftwareFair();
        await(people, () -> names(people).size() == 3);
        clickable(people.requireView(), "Edsger Dijkstra").performClick();
        // Builds the carousel from the intent the click started, so it shows that attendee.
        PeopleCarouselActivity carousel = Robolectric.buildActivity(PeopleCarouselActivity.class,
                shadowOf(people.requireActivity()).getNextStartedActivity()).setup().get();
        // Returns the resumed PersonFragment2 inside the nav host's primary fragment. It returns
        // null while the pager or its pages are not built yet.
        Supplier<PersonFragment2> shown = () -> {
            Fragment pages = carousel.getSupportFragmentManager().findFragmentById(R.id.navHost).getChildFragmentManager().getPrimaryNavigationFragment();
            return pages == null ? null : (PersonFragment2) pages.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PersonFragment2 && f.isResumed()).findFirst().orElse(null);
        };
        // Polls until a page exists, has stopped loading and shows the name, or until 400 passes.
        // The get calls are repeated because the page instance can change between them.
        for (int i = 0; i < 400 && (shown.get() == null || shown.get().requireViewModel().getState().getLoading()
                || !texts(shown.get()).contains("Edsger Dijkstra")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        PersonFragment2 page = shown.get();
        assertTrue(texts(page).contains("Edsger Dijkstra"));
        // A finished load without an error message shows that an attendee without an account still
        // opens cleanly.
        assertEquals(null, page.requireViewModel().getState().errorMessage);
        // GONE, not just disabled, so no connect action is offered for this attendee.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.connectButton).getVisibility());
    }

    /** The Software Fair's people view (grid, by last name, with matchmaking and recommended sections). */
    private static PeopleFragment openSoftwareFair() {
        // The extras come from the same navigation action the event page uses, so the activity
        // reads them as it would after a tile click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleListActivity.class).putExtras(EventFragmentDirections
                .actionToPeopleList("view-fair-people", "event-software-fair", "Software Fair", "Who's there", 0).getArguments());
        PeopleListActivity list = Robolectric.buildActivity(PeopleListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling above lets the nav host create its first child fragment before it is fetched.
        return (PeopleFragment) list.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getFragments().get(0);
    }

    /** The main screen from the splash, the Compute Summit page, then its Attendees tile. */
    private static PeopleListActivity openFromEventPage() throws Exception {
        // Same start as the notifications tests: splash, then 500 ms of looper time, then
        // MainActivity built from the splash's next intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Fragment home = shown(main);
        // Each screen is awaited before the click, because clickable takes the first match and
        // throws if there is none.
        await(home, () -> texts(home).contains("Compute Summit"));
        clickable(home.requireView(), "Compute Summit").performClick();
        Fragment page = shown(main);
        await(page, () -> texts(page).contains("Attendees"));
        clickable(page.requireView(), "Attendees").performClick();
        // The Attendees tile starts a new activity rather than navigating within main, so its
        // intent is read and then built.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PeopleListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PeopleListActivity.class, next).setup().get();
    }

    /**
     * Idles first so a click's pending navigation has finished before the primary fragment, two
     * levels down, is read.
     */
    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Up to 400 passes of a 25 ms real sleep and 20 ms of looper time. On timeout it returns
     * silently, so the caller's next assertion reports the failure.
     */
    private static List<String> await(Fragment fragment, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return texts(fragment);
    }

    /** The people the list holds (shown or scrolled away), in its order. */
    private static List<String> names(PeopleFragment people) {
        // Reads the adapter's items, not the views. Rows scrolled out of view still count, and
        // headers and other non-PersonItem entries are skipped.
        RecyclerView list = people.getChildFragmentManager().findFragmentByTag("content").requireView().findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (Object item : ((PeopleAdapter) list.getAdapter()).getItems()) {
            if (item instanceof PersonItem) names.add(((PersonItem) item).getName());
        }
        return names;
    }

    private static View clickable(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case.
        // found.get(0) throws if nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Stops at the first clickable ancestor. If none is clickable, it returns the topmost
        // View, whose parent is not a View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static List<String> texts(Fragment fragment) {
        List<String> texts = new ArrayList<>();
        collect(fragment.requireView(), texts);
        return texts;
    }

    /**
     * Only the TextView's own visibility is checked, so texts inside a hidden parent are still
     * collected. Texts are trimmed before they are compared.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
