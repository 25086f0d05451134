/*
 * Robolectric tests of the event page against the API that ApiStandIn starts. They cover reaching
 * the page from the home, its grid and scrolled content, its products and advertisement links, a
 * guest's join card, universal links and the join-by-code screen. Six tests sign in first. Four
 * start the app through SplashActivity and click the "Compute Summit" row. Loading is
 * asynchronous, so the helpers sleep and idle the main looper in capped loops until a text or a
 * started intent appears. Started activities are read from Robolectric's record of the next
 * started intent.
 */
package com.dravono.apps.android.ui.home.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dravono.apps.legacy.manager.network.NetworkManager;
import java.lang.reflect.Field;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.person.list.PeopleListActivity;
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity;
import com.dravono.apps.android.ui.product.list.ProductsActivity;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.utils.DeepLinkHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** The event page: opened from the home or by a universal link; a guest is taken to the join flow. */
@RunWith(RobolectricTestRunner.class)
public class EventPageTest {

    @After
    public void tearDown() {
        // Runs after each test; each test starts the API itself, through signIn or directly.
        ApiStandIn.stop();
    }

    @Test
    public void tappingAnEventOnTheHomeOpensItsPage() throws Exception {
        signIn();
        MainActivity main = startFromSplash();
        Fragment home = shownFragment(main);
        // Waits up to 400 tries for the home to show the event, then clicks the clickable view
        // around its text.
        View row = viewWithText(home.requireView(), "Compute Summit", 400);
        row.performClick();
        // shownFragment idles the looper first, so the navigation queued by the click has already
        // run.
        Fragment page = shownFragment(main);

        // The fragment's string is the failure message, so a failure names the screen that was
        // shown instead.
        assertTrue(String.valueOf(page), page instanceof EventFragment);
        // The "Programme" tile appearing marks the event as loaded.
        textsOnceShown(page, "Programme");
        // the event's grid layout: its tiles in two columns
        assertEquals(2, ((GridLayout) page.requireView().findViewById(R.id.tilesContainer)).getColumnCount());
        // the tiles, the sponsors, the tweets for the hashtag and the details, scrolled from top to bottom
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        String tweet = "Grace Hopper: Slides of my compiler talk are up. See you at the booth! #ComputeSummit";
        List<String> texts = new ArrayList<>();
        // A RecyclerView binds only the rows near its scroll position, so each position is
        // scrolled to and its texts collected; the whole pass repeats, up to 100 times, until the
        // tweet is among the texts.
        for (int tries = 0; tries < 100 && !texts.contains(tweet); tries++) {
            Thread.sleep(25);
            // Cleared on each pass, so the texts come from the latest full scroll only.
            texts.clear();
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                collectTexts(list, texts);
            }
        }
        // Each expected text must appear at least once in the collected texts; duplicates from
        // overlapping rows do not matter.
        for (String text : new String[]{"Programme", "Exhibitors", "Attendees", "Venue map", "Gold", "Punched Cards Weekly", tweet,
                "Engine Hall, 1 Engine Street, EC1A 1AA London, United Kingdom",
                "Three days of talks, workshops and an exhibition about computing."}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        assertEquals("Compute Summit", main.getToolbar().getTitle().toString());
        // A signed-in user gets no join card, unlike the guest in
        // aGuestsJoinCardAndScanButtonLeadToTheJoinFlow.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.joinEventCard).getVisibility());
    }

    @Test
    public void theProductsTileOpensTheEventsProducts() throws Exception {
        signIn();
        MainActivity main = startFromSplash();
        viewWithText(shownFragment(main).requireView(), "Compute Summit", 400).performClick();
        Fragment page = shownFragment(main);
        // The products tile must start ProductsActivity with "event-summit" as its eventId extra.
        viewWithText(page.requireView(), "Products", 400).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("event-summit", next.getStringExtra("eventId"));
    }

    @Test
    public void theAdvertisementsExhibitorOpensTheExhibitorPage() throws Exception {
        signIn();
        MainActivity main = startFromSplash();
        viewWithText(shownFragment(main).requireView(), "Compute Summit", 400).performClick();
        Fragment page = shownFragment(main);
        textsOnceShown(page, "Programme");
        // The advertisement is taken to be the EventDialogFragment among the page's child
        // fragments; if there are several, the last one found is kept.
        EventDialogFragment ad = null;
        for (Fragment shown : page.getChildFragmentManager().getFragments()) {
            if (shown instanceof EventDialogFragment) ad = (EventDialogFragment) shown;
        }
        // Clicking its image must start ExhibitorsActivity.
        ad.requireView().findViewById(R.id.advertisementImage).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExhibitorsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aGuestsJoinCardAndScanButtonLeadToTheJoinFlow() throws Exception {
        ApiStandIn.start();
        ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig().clearAccess();
        MainActivity main = startFromSplash();
        viewWithText(shownFragment(main).requireView(), "Compute Summit", 400).performClick();
        EventFragment page = (EventFragment) shownFragment(main);
        textsOnceShown(page, "Programme");

        View joinCard = page.requireView().findViewById(R.id.joinEventCard);
        assertEquals(View.VISIBLE, joinCard.getVisibility());
        // The join button and, below, the scan button must each start MainActivity on the
        // join-event destination.
        page.requireView().findViewById(R.id.joinEventButton).performClick();
        assertJoinFlowStarted(main);
        page.requireView().findViewById(R.id.scanButton).performClick();
        assertJoinFlowStarted(main);
    }

    @Test
    public void aUniversalEventLinkOpensTheEventPage() throws Exception {
        signIn();
        // AppIntentFactory's universal-link intent starts MainActivity directly, with no splash;
        // the "lab-days" path must resolve to the event named "Lab Days".
        Intent link = new AppIntentFactory().createUniversalLinkIntent(RuntimeEnvironment.getApplication(),
                "https://app.example/event/lab-days");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Fragment page = shownFragment(main);

        assertTrue(String.valueOf(page), page instanceof EventFragment);
        textsOnceShown(page, "Lab Days");
        assertEquals("Lab Days", main.getToolbar().getTitle().toString());
        // the scanner (and its error dialog) get the event's name, not the argument's default
        page.requireView().findViewById(R.id.scanButton).performClick();
        assertEquals("Lab Days", shadowOf(main).getNextStartedActivity().getStringExtra("eventName"));
    }

    @Test
    public void theEventsUniversalLinksOpenWhatTheyName() throws Exception {
        signIn();
        MainActivity main = null;
        // Each pair holds a path under the event's link and the activity it must start; on a
        // mismatch the path is the assertion message.
        for (String[] link : new String[][]{{"planning/session-opening", ProgramCarouselActivity.class.getName()},
                {"people/view-summit-people", PeopleListActivity.class.getName()}}) {
            Intent intent = new AppIntentFactory().createUniversalLinkIntent(RuntimeEnvironment.getApplication(),
                    "https://app.example/event/compute-summit/" + link[0]);
            // A fresh MainActivity is built for each link; main keeps the last one, which the
            // followed link below uses.
            main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            Intent next = null;
            // Polls up to 400 times, idling 20 ms each time, until an activity start has been
            // recorded.
            for (int i = 0; i < 400 && next == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                next = shadowOf(main).getNextStartedActivity();
            }
            assertEquals(link[0], link[1], next.getComponent().getClassName());
        }
        // a link followed on the event's page: a products view the page has no tile for opens the product list
        DeepLinkHandler.instance.openUrlFromActivity(main, "https://app.example/event/compute-summit/products/view-summit-catalogue", null, false, false, true);
        assertEquals(ProductsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aJoinCodeTooShortIsRefusedAndAValidOneOpensTheEvent() throws Exception {
        // the legacy NetworkManager keeps its clients in static fields: drop those an earlier test's app built
        Field instance = NetworkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        signIn();
        // The key_destination extra makes MainActivity open the join-event screen directly;
        // assertJoinFlowStarted checks the same extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_destination", R.id.joinEventFragment);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View card = shownFragment(main).requireView().findViewById(R.id.joinCodeCard);
        TextView code = card.findViewById(R.id.contentText);

        // The latest toast is read right after the click, with no looper idling, so the refusal of
        // "expo" must be shown synchronously.
        code.setText("expo");
        card.findViewById(R.id.joinButton).performClick();
        assertEquals(main.getString(R.string.join_event_code_is_invalid), ShadowToast.getTextOfLatestToast());
        // a code no event has: the server refuses it, told as the same message
        code.setText("no-such-event");
        card.findViewById(R.id.joinButton).performClick();
        // Waits until a second toast has been counted, which is the answer to "no-such-event".
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(main.getString(R.string.join_event_code_is_invalid), ShadowToast.getTextOfLatestToast());
        code.setText("ai-expo");
        card.findViewById(R.id.joinButton).performClick();
        Intent next = null;
        // Allows up to 1200 tries here, three times the other waits, for the join request and the
        // navigation that follows it.
        for (int i = 0; i < 1200 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(main).getNextStartedActivity();
        }
        // the event page (the nav graph's deep link to it), as a new task stack; the user has joined the event
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The event id reaches the new activity inside the navigation library's deep-link extras
        // bundle.
        assertEquals("event-ai-expo", next.getBundleExtra("android-support-nav:controller:deepLinkExtras").getString("eventId"));
        assertTrue(ApiStandIn.store().attendees(ApiStandIn.store().event("event-ai-expo")).contains(ApiStandIn.store().getSelfId()));
        // the main screen opened on it stays on it
        assertTrue(shownFragment(Robolectric.buildActivity(MainActivity.class, next).setup().get()) instanceof EventFragment);
    }

    private static void assertJoinFlowStarted(MainActivity main) {
        // getNextStartedActivity consumes the recorded start, so two calls in a row check two
        // separate clicks.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 0 is the fallback when the extra is missing, and it never equals a generated resource
        // id.
        assertEquals(R.id.joinEventFragment, next.getIntExtra("key_destination", 0));
    }

    /**
     * Starts the API, saves the tokens it issues and blocks until the user is fetched, so the app
     * starts signed in.
     */
    private static void signIn() {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
    }

    /** The app from its launcher screen: the splash opens the main screen. */
    private static MainActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives the splash 500 ms of looper time to pick its next screen; that intent is then used
        // to build MainActivity by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static Fragment shownFragment(MainActivity main) {
        // Idles first so pending fragment transactions finish; the page is the primary fragment of
        // the nav host, which is in turn the activity's primary fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The view (or the row holding it) that shows the text, once the server's answer has come in. */
    static View viewWithText(View root, String text, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            List<View> found = new ArrayList<>();
            // The double cast hands the list to findViewsWithText, which takes an ArrayList; found
            // is one, so the cast holds.
            root.findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                View view = found.get(0);
                // Climbs from the text view to the first clickable ancestor, such as a list row,
                // and stops at the top view if none is clickable.
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                return view;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Reached only when all tries pass without the text being found.
        throw new AssertionError(text + " not shown");
    }

    /** The texts the fragment shows once the given one has come in from the server. */
    static List<String> textsOnceShown(Fragment shown, String awaited) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        // Unlike viewWithText, this loop never throws on timeout; it returns the last texts
        // collected, so the caller's assertion shows what was on screen.
        for (int i = 0; i < 400 && !texts.contains(awaited); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts.clear();
            collectTexts(shown.requireView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden text views are skipped, and texts are trimmed so padding spaces do not break
        // exact matches.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
