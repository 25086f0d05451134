/*
 * Robolectric tests of a signed-in user's notifications tab, run against ApiStandIn, which each
 * test starts and then stops in tearDown. setUp saves the two tokens from ApiStandIn.signIn and
 * waits for the profile. It then runs the splash, builds MainActivity from the splash's next
 * intent, selects the notifications item and keeps that fragment's RecyclerView in the list field.
 * Each test polls the list's visible texts with await, or the main view model's unread count with
 * awaitBadge. Each poll sleeps for real time and advances the main looper, so results that arrive
 * later reach the screen. The tests then click rows and check the started intents, the badge and
 * the notifications and ratings held in ApiStandIn's store.
 */
package com.dravono.apps.android.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.ui.home.event.EventFragment;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity;
import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.android.ui.product.ProductPageTest;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The notifications tab of a signed-in user, from the app's start: the seed's requests and
 * activities, the unseen counts and the tab's badge, and what the user does there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class NotificationsTabTest {
    /**
     * Built in setUp from the splash's intent. The tests read its started intents, its bottom
     * navigation and the unread count in its view model.
     */
    private MainActivity main;
    /**
     * The RecyclerView of the NotificationsFragment shown in setUp. Every text lookup and click
     * target is searched only under this view.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        // The two tokens are saved in the order signIn returns them. Then blockingFirst waits for
        // the first profile emission, so the account is loaded before the splash runs.
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock 500 ms ahead so the splash's posted and delayed work runs
        // and starts its next activity. Without this, getNextStartedActivity on the next line
        // could return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building MainActivity from the splash's own intent gives it whatever extras the splash
        // put there.
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ((BottomNavigationView) main.findViewById(ResourceIds.bottomNavigationView)).setSelectedItemId(R.id.notificationsFragment);
        // Runs the navigation that the item selection posted. Otherwise the lookup below would
        // still find the previous tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is two levels down: first the activity's primary navigation fragment, then
        // that fragment's own primary child.
        Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof NotificationsFragment);
        list = shown.requireView().findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void listsTheRequestsAndActivitiesWithTheUnseenCountAndTheBadge() throws Exception {
        // Waits for "Venue map", which is near the end of the expected order. By then the activity
        // rows have been laid out, not only the request headers.
        List<String> texts = await(t -> t.contains("Venue map"));

        assertTrue(texts.toString(), texts.contains("Connection requests (1 new)") && texts.contains("Charles Babbage")
                && texts.contains("We met at booth A1."));
        assertTrue(texts.toString(), texts.contains("Meeting requests") && texts.contains("Katherine Johnson"));
        // newest first; the activity of a kind the app does not know (activity-5) is left out
        List<String> expected = List.of("Activities (3 new)", "Mark all read", "Upcoming meeting",
                "Your meeting with Grace starts soon", "Grace Hopper", "Video call", "Rate this session", "How was Opening keynote?",
                "New contact", "You accepted the connection request of Katherine Johnson", "Session reminder", "Finding the first bug",
                "Doors open", "The exhibition opens at 9:00.", "Venue map", "You scanned the badge of Alan Turing",
                "Your meeting with Compilers Inc is with Grace Hopper", "Relay Works cancelled your meeting");
        // Starting at -1 lets the first text sit anywhere, including index 0. Each later text must
        // then come after the previous one. For example, if "Mark all read" is at index 5 and
        // "Upcoming meeting" at index 4, the check fails. A missing text gives -1 and also fails.
        int last = -1;
        for (String text : expected) {
            assertTrue(text + " in " + texts, texts.indexOf(text) > last);
            last = texts.indexOf(text);
        }
        // Exactly one rating prompt is allowed, so no session may be offered twice.
        assertEquals(texts.toString(), 1, texts.stream().filter("Rate this session"::equals).count());
        // the webinar meeting starting within the hour offers its call
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("Join the call")));
        // the tab's badge: 3 unseen activities and 1 unseen request
        assertEquals(4, main.getViewModel().getCurrentState().getUnreadNotificationCount());
        // Bottom navigation item 2 is checked against the notifications destination's id before
        // its badge is read. This catches a reordered menu.
        ViewGroup tab = ((com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx) main.findViewById(ResourceIds.bottomNavigationView))
                .getBottomNavigationItemView(2);
        assertEquals(R.id.notificationsFragment, tab.getId());
        List<View> badges = new ArrayList<>();
        // collect skips views that are not visible, so a hidden badge view would not be found. In
        // that case badges.get(0) throws.
        collect(tab, v -> v instanceof q.rorbin.badgeview.QBadgeView, badges);
        assertEquals("4", ((q.rorbin.badgeview.QBadgeView) badges.get(0)).getBadgeText());
    }

    @Test
    public void markAllReadClearsTheCount() throws Exception {
        // "Mark all read" only appears while some activity is unseen, so the test waits for it
        // before clicking.
        List<String> texts = await(t -> t.contains("Mark all read"));
        click(find(list, "Mark all read"));

        // The Activities header stays after the action, so the test waits for it and then checks
        // that the button and the "(3 new)" count are gone.
        texts = await(t -> t.contains("Activities"));
        assertFalse(texts.toString(), texts.contains("Mark all read") || texts.contains("Activities (3 new)"));
        // Every notification record in the store must now be marked seen. Boolean.TRUE.equals
        // treats a missing or null seen value as unseen.
        assertTrue(ApiStandIn.store().getNotifications().stream().allMatch(a -> Boolean.TRUE.equals(a.get("seen"))));
        // Only the activities are cleared, so the one unseen connection request keeps the badge at
        // 1.
        awaitBadge(1);
    }

    @Test
    public void acceptingARequestMakesItAcceptedAndRemovesIt() throws Exception {
        await(t -> t.contains("Charles Babbage"));
        // The name's parent is the request row. Searching for the accept button inside that row
        // accepts this request, not Katherine Johnson's.
        View row = (View) find(list, "Charles Babbage").getParent();
        click(row.findViewById(R.id.acceptButton));

        // The row first shows "Accepted" next to the name. The next wait then needs the row to be
        // gone, and the meeting request must stay.
        List<String> texts = await(t -> t.contains("Accepted"));
        assertTrue(texts.toString(), texts.contains("Charles Babbage"));
        texts = await(t -> !t.contains("Charles Babbage"));
        assertFalse(texts.toString(), texts.contains("Connection requests (1 new)") || texts.contains("Accepted"));
        assertTrue(texts.toString(), texts.contains("Katherine Johnson"));
    }

    @Test
    public void openingAnActivityMarksItSeenAndOpensWhatItNames() throws Exception {
        await(t -> t.contains("Doors open"));
        // Each click targets the row, which is the text's parent. The unseen count falling from 3
        // to 2 shows that this row was marked seen.
        click((View) find(list, "Finding the first bug").getParent());
        await(t -> t.contains("Activities (2 new)"));
        // getNextStartedActivity removes the intent it returns. So each click is followed by
        // exactly one read, and a later read cannot see an earlier click's activity.
        assertEquals(ProgramCarouselActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click((View) find(list, "You accepted the connection request of Katherine Johnson").getParent());
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PeopleCarouselActivity.class.getName(), person.getComponent().getClassName());
        click((View) find(list, "Venue map").getParent());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The Venue map row opens its link as a plain ACTION_VIEW intent rather than an app
        // screen.
        assertEquals("https://app.example/compute-summit/map", String.valueOf(opened.getData()));

        // The Doors open row navigates inside MainActivity, so no started activity is read for it.
        // The fragment check at the end covers it.
        click((View) find(list, "Doors open").getParent());
        // the seen marks reach the server after the tab shows them
        awaitBadge(2);
        // The lambda captures id, which is a fresh variable on each loop pass. Each await fails
        // after about ten seconds if that record never becomes seen in the store.
        for (String id : new String[]{"activity-1", "activity-2"}) {
            await(t -> ApiStandIn.store().getNotifications().stream()
                    .anyMatch(a -> id.equals(a.get("id")) && Boolean.TRUE.equals(a.get("seen"))));
        }
        // the event's page, in the events tab
        Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The event page replaces the notifications tab as the primary fragment. Its eventId
        // argument names the event that the activity refers to.
        assertTrue(String.valueOf(shown), shown instanceof EventFragment);
        assertEquals("event-summit", shown.requireArguments().getString("eventId"));
    }

    @Test
    public void anActivityNamingAnExhibitorOpensItsPage() throws Exception {
        // The exhibitor row starts ExhibitorsActivity. The test then builds that activity from the
        // intent and uses ProductPageTest's helper to wait until the exhibitor's name is shown.
        await(t -> t.contains("Meet the engines"));
        click((View) find(list, "Meet the engines").getParent());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ExhibitorsActivity.class.getName(), opened.getComponent().getClassName());
        AppCompatActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, opened).setup().get();
        assertTrue(ProductPageTest.textsOnceShown(page, "Analytical Engines").contains("Analytical Engines"));
    }

    @Test
    public void ratingASessionFromItsNotificationSendsTheRating() throws Exception {
        await(t -> t.contains("Rate this session"));
        // Setting the rating alone sends nothing. The ACTION_UP event fed to the bar's touch
        // listener is what triggers the send. The View passed as the event's source is a new,
        // unrelated view.
        RatingBar stars = rating();
        stars.setRating(4f);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0f, 0f, 0);
        shadowOf(stars).getOnTouchListener().onTouch(new View(main), up);
        // Re-reads the bar on every poll, because the row can be rebound and replace the RatingBar
        // instance.
        await(t -> rating().getRating() == 4f);

        // the server kept it: the tab read again shows the session's rating
        stars.setRating(0f);
        ((NotificationsFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment()).getViewModel().refresh();
        // The bar was reset to 0 before the refresh, so 4 can only come back from the refreshed
        // data. rating() may return null while the list is being rebuilt, hence the null check.
        await(t -> rating() != null && rating().getRating() == 4f);
    }

    /**
     * Returns the first visible RatingBar under the list, or null when no rating row is laid out.
     */
    private RatingBar rating() {
        List<View> found = new ArrayList<>();
        collect(list, v -> v instanceof RatingBar, found);
        return found.isEmpty() ? null : (RatingBar) found.get(0);
    }

    /**
     * Idles the main looper after the click so that posted navigation and state updates run before
     * the next assertion.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the tab shows once the condition holds (it fails after about ten seconds). */
    private List<String> await(Predicate<List<String>> condition) throws InterruptedException {
        // At most 400 passes, each sleeping 25 ms for real and advancing the looper 20 ms. The
        // last texts read are put in the failure message.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts = texts();
            if (condition.test(texts)) {
                return texts;
            }
        }
        throw new AssertionError("Not shown: " + texts);
    }

    /**
     * Same polling as await, but on the unread count. The final assertEquals reports the last
     * value seen if the count never arrives.
     */
    private void awaitBadge(int count) throws InterruptedException {
        for (int i = 0; i < 400 && main.getViewModel().getCurrentState().getUnreadNotificationCount() != count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(count, main.getViewModel().getCurrentState().getUnreadNotificationCount());
    }

    /**
     * Non-empty visible texts in depth-first view order, which matches their order on screen. Only
     * rows the RecyclerView has laid out are included. The class's 3000dp-high screen lets all
     * rows be laid out.
     */
    private List<String> texts() {
        List<View> views = new ArrayList<>();
        collect(list, v -> v instanceof TextView && !((TextView) v).getText().toString().isEmpty(), views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first exact match. If there is none, the assertion fails with the searched text
     * as its message.
     */
    private TextView find(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text), found);
        assertFalse(text, found.isEmpty());
        return (TextView) found.get(0);
    }

    /**
     * An invisible or gone view ends the walk for its whole subtree, so texts inside hidden groups
     * are never collected. Each view is tested before its children.
     */
    private static void collect(View view, Predicate<View> which, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (which.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), which, found);
            }
        }
    }
}
