/*
 * Robolectric tests of the My Visit screen, reached the way a user reaches it: a universal link
 * opens the event page, and its My Visit tile is tapped. Before each test the user is signed in
 * against ApiStandIn, and after it the API is stopped. Some tests first change the ApiStandIn
 * store (query handlers, exhibitors, bookmarks), then act on the tabs and rows and check both the
 * shown texts and the stored records. The helpers poll: await idles the main looper and retries a
 * supplier until it returns non-null, while textsWith, viewWithText and row walk the visible view
 * tree to find texts, clickable views and list rows.
 */
package com.dravono.apps.android.ui.myvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.meet.MeetingDialogFragment;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.product.ProductCarouselActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;
import standin.api.GraphQlError;

/** My Visit, opened from the event page's tile, signed in as Ada (on a screen tall enough for the whole schedule). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MyVisitTest {

    @Before
    public void signIn() {
        // Starts the API before anything else, because saving the tokens and calling getMe() both
        // talk to it.
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Blocks until the signed-in profile has loaded, so the screens open as this user.
        access.getMe().blockingFirst();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void opensOnTheScheduleWithTheBookmarkedSessionsAndMeetings() throws Exception {
        MyVisitsActivity visit = openFromEventPage();
        TabLayout tabs = visit.findViewById(R.id.tabLayout);
        // The selected tab is compared by its shown title, so the Schedule tab must be open by
        // default.
        assertEquals(visit.getString(R.string.my_visit_tab_schedule), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // One name serves as the signal that the schedule has loaded; the other texts are then
        // checked in that same snapshot.
        List<String> texts = await(() -> textsWith(visit, "Hedy Lamarr"));
        for (String text : new String[]{"Finding the first bug", "Katherine Johnson", "Grace Hopper",
                visit.getString(R.string.my_visit_meeting_received), visit.getString(R.string.my_visit_meeting_confirmed),
                visit.getString(R.string.my_visit_meeting_sent), "Meeting area • Table 4"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // A session that is not bookmarked must not appear on the schedule.
        assertFalse(texts.contains("Opening keynote"));
    }

    @Test
    public void aBookmarkedSessionsExhibitorOpensItsPage() throws Exception {
        MyVisitsActivity visit = openFromEventPage();
        // row() climbs to the list row, so the click reaches the row's own listener rather than
        // the text view.
        row(visit, "Relay Works").performClick();
        Intent next = await(() -> shadowOf(visit).getNextStartedActivity());
        assertEquals(ExhibitorsActivity.class.getName(), next.getComponent().getClassName());
        // Building the activity from the recorded intent checks that the intent carries enough to
        // load the exhibitor's page.
        ExhibitorsActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, next).setup().get();
        await(() -> textsWith(page, "Relays, tubes and the first bugs."));
    }

    @Test
    public void aMeetingRequestIsAcceptedAndASentOneCancelled() throws Exception {
        MyVisitsActivity visit = openFromEventPage();
        row(visit, "Katherine Johnson").findViewById(R.id.acceptButton).performClick();
        // Suppliers here return true or null, because await treats null as "not yet".
        await(() -> "ACCEPTED".equals(meeting("meeting-1").get("status")) ? true : null);
        // Accepting the meeting must also mark its linked request as ACCEPTED in the store.
        assertEquals("ACCEPTED", ApiStandIn.INSTANCE.store().getRequests().get("request-2").get("status"));
        // Waits until the row of the accepted meeting no longer shows the "received" status label.
        await(() -> textsWith(visit, "Katherine Johnson") != null
                && !textsWith(visit, "Katherine Johnson").contains(visit.getString(R.string.my_visit_meeting_received)) ? true : null);

        row(visit, "Hedy Lamarr").performClick();
        // The meeting dialog is a child of the fragment in tabContent, not of the activity's own
        // fragment manager.
        Fragment schedule = visit.getSupportFragmentManager().findFragmentById(R.id.tabContent);
        MeetingDialogFragment dialog = await(() -> (MeetingDialogFragment) schedule.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeetingDialogFragment).findFirst().orElse(null));
        // Lets the dialog fragment create and show its AlertDialog before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "CANCELED".equals(meeting("meeting-hedy").get("status")) ? true : null);
        // After cancelling, the cancelled meeting's name must disappear from the screen that still
        // shows the other meeting.
        await(() -> textsWith(visit, "Katherine Johnson") != null && !textsWith(visit, "Katherine Johnson").contains("Hedy Lamarr") ? true : null);
    }

    @Test
    public void aSentMeetingIsStillCancelledFromItsDialogAfterTheScreenIsRecreated() throws Exception {
        // The controller is kept so the activity can be recreated; after recreate(), visit.get()
        // returns the new instance.
        ActivityController<MyVisitsActivity> visit = openControllerFromEventPage();
        row(visit.get(), "Hedy Lamarr").performClick();
        // The dialog must be showing before the recreation for the test to mean anything.
        await(() -> meetingDialog(visit.get()));
        visit.recreate();
        // Looked up again, because after recreation the fragment manager restores the dialog as a
        // new fragment instance.
        MeetingDialogFragment dialog = await(() -> meetingDialog(visit.get()));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "CANCELED".equals(meeting("meeting-hedy").get("status")) ? true : null);
    }

    /**
     * Returns null while tabContent is still empty during recreation, so await keeps polling
     * instead of failing.
     */
    private static MeetingDialogFragment meetingDialog(MyVisitsActivity visit) {
        Fragment schedule = visit.getSupportFragmentManager().findFragmentById(R.id.tabContent);
        return schedule == null ? null : (MeetingDialogFragment) schedule.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeetingDialogFragment).findFirst().orElse(null);
    }

    @Test
    public void aMeetingsPersonOpensTheirChatAndProfile() throws Exception {
        MyVisitsActivity visit = openFromEventPage();
        // The row's message button opens the chat, while its title opens the profile below.
        row(visit, "Hedy Lamarr").findViewById(R.id.messageButton).performClick();
        Intent chat = await(() -> shadowOf(visit).getNextStartedActivity());
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());

        row(visit, "Hedy Lamarr").findViewById(R.id.title).performClick();
        // getNextStartedActivity removes each intent it returns, so this wait sees only the intent
        // the title click started.
        Intent next = await(() -> shadowOf(visit).getNextStartedActivity());
        PeopleCarouselActivity profile = Robolectric.buildActivity(PeopleCarouselActivity.class, next).setup().get();
        await(() -> textsWith(profile, "Hedy Lamarr"));
    }

    @Test
    public void theConnectionsTabListsTheUsersConnectionsAtTheEventAndOneOpensTheirProfile() throws Exception {
        MyVisitsActivity visit = openFromEventPage();
        select(visit, R.string.my_visit_tab_connections);
        List<String> texts = await(() -> textsWith(visit, "Alan Turing"));
        assertTrue(texts.toString(), texts.contains("Grace Hopper"));
        // Only the user's connections are listed, not everyone they have meetings with.
        assertFalse(texts.contains("Katherine Johnson"));

        row(visit, "Alan Turing").performClick();
        Intent next = await(() -> shadowOf(visit).getNextStartedActivity());
        assertEquals(PeopleCarouselActivity.class.getName(), next.getComponent().getClassName());
        PeopleCarouselActivity profile = Robolectric.buildActivity(PeopleCarouselActivity.class, next).setup().get();
        await(() -> textsWith(profile, "Alan Turing"));
    }

    @Test
    public void connectionsThatFailToLoadShowTheErrorInsteadOfLoadingRows() throws Exception {
        // Replaces the handler of that query so every call throws a GraphQlError; this must happen
        // before the screen opens and loads.
        ApiStandIn.INSTANCE.store().getQueries().put("Core_myEventConnections", (args, viewer) -> {
            throw new GraphQlError("Connections are down", Map.of());
        });
        MyVisitsActivity visit = openFromEventPage();
        select(visit, R.string.my_visit_tab_connections);
        await(() -> textsWith(visit, visit.getString(R.string.error_title)));
        RecyclerView list = visit.findViewById(R.id.recyclerView);
        // The adapter must stay empty, with no loading rows, once the error is shown; findViewById
        // returns the first recyclerView in the hierarchy.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theExhibitorsTabListsTheBookmarkedExhibitorsAndOneIsUnbookmarked() throws Exception {
        MyVisitsActivity visit = openFromEventPage();
        select(visit, R.string.my_visit_tab_exhibitors);
        // row() here only waits until the exhibitors tab shows the first bookmarked exhibitor.
        row(visit, "Relay Works");
        assertTrue(viewWithText(visit, "Compilers Inc") != null);
        // An exhibitor that is not bookmarked must be absent.
        assertTrue(viewWithText(visit, "Analytical Engines") == null);

        row(visit, "Compilers Inc").findViewById(R.id.bookmarkButton).performClick();
        // The result is inverted on purpose: the supplier is null while the bookmark is still
        // stored, so the wait ends once it has been removed.
        await(() -> ApiStandIn.INSTANCE.store().bookmarks("user-ada").contains("exhibitor-compilers") ? null : true);
        // The row's button label turns back to the bookmark text.
        await(() -> textsWith(visit, visit.getString(R.string.common_bookmark)));

        row(visit, "Relay Works").performClick();
        Intent next = await(() -> shadowOf(visit).getNextStartedActivity());
        assertEquals(ExhibitorsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "h640dp") // a page does not fit
    public void theExhibitorsTabLoadsTheNextPageWhenScrolledToItsEnd() throws Exception {
        // Copies an existing exhibitor's record as a template, and fails at once if that record is
        // missing.
        Map<String, Object> relays = ApiStandIn.INSTANCE.store().getExhibitors().stream()
                .filter(e -> "exhibitor-relays".equals(e.get("id"))).findFirst().orElseThrow(AssertionError::new);
        // i runs from 10 to 49, which adds 40 bookmarked exhibitors named "Workshop 10" to
        // "Workshop 49", more than one page holds.
        for (int i = 10; i < 50; i++) {
            // A fresh HashMap, so changing id and name leaves the template record untouched.
            Map<String, Object> more = new HashMap<>(relays);
            more.put("id", "exhibitor-workshop-" + i);
            more.put("name", "Workshop " + i);
            ApiStandIn.INSTANCE.store().getExhibitors().add(more);
            ApiStandIn.INSTANCE.store().bookmarks("user-ada").add("exhibitor-workshop-" + i);
        }
        MyVisitsActivity visit = openFromEventPage();
        select(visit, R.string.my_visit_tab_exhibitors);
        // row() returns a direct child of the RecyclerView, so its parent is the list itself.
        RecyclerView list = (RecyclerView) row(visit, "Compilers Inc").getParent();

        // Scrolls far past the end to trigger the next page's load.
        list.scrollBy(0, 100000);
        // Scrolling up and back down reaches the end a second time while the first load is still
        // running, which is the case that could append a page twice.
        list.scrollBy(0, -50); // and down again while the page loads
        list.scrollBy(0, 50);
        // At least 40 rows means the extra page has arrived.
        await(() -> list.getAdapter().getItemCount() >= 40 ? true : null);
        // Gives any second, duplicate load time to append before the items are compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<?> items = ((RecyclerAdapter<?, ?>) list.getAdapter()).getItems();
        // The set is smaller than the list only if two items are equal, that is, if a page was
        // appended twice.
        assertEquals(items.size(), new HashSet<>(items).size());
    }

    @Test
    public void theProductsTabGroupsTheBookmarkedProductsByCategoryWithTheOthersLast() throws Exception {
        MyVisitsActivity visit = openFromEventPage();
        select(visit, R.string.my_visit_tab_products);
        List<String> texts = await(() -> textsWith(visit, "Punched cards"));
        // Each expected text must first appear after the previous one; a missing text gives
        // indexOf -1, which fails even the first check against the starting -1.
        int last = -1;
        for (String text : new String[]{"Tools", "A-0 Compiler", "Machines", "Bombe", visit.getString(R.string.common_others), "Punched cards"}) {
            assertTrue(text + " in order in " + texts, texts.indexOf(text) > last);
            last = texts.indexOf(text);
        }

        row(visit, "Bombe").findViewById(R.id.bookmarkButton).performClick();
        // Inverted as in the exhibitors test: the wait ends once the product is no longer
        // bookmarked.
        await(() -> ApiStandIn.INSTANCE.store().bookmarks("user-ada").contains("product-bombe") ? null : true);
        await(() -> textsWith(visit, visit.getString(R.string.common_bookmark)));

        row(visit, "A-0 Compiler").performClick();
        Intent next = await(() -> shadowOf(visit).getNextStartedActivity());
        assertEquals(ProductCarouselActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Selects every tab whose title matches the string resource; String.valueOf turns a null tab
     * text into "null" rather than throwing.
     */
    static void select(MyVisitsActivity visit, int title) {
        TabLayout tabs = visit.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (visit.getString(title).equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
    }

    /** The event page of the Compute Summit, its My Visit tile tapped. */
    static MyVisitsActivity openFromEventPage() throws Exception {
        // For tests that do not need to recreate the activity, only the built instance is kept.
        return openControllerFromEventPage().get();
    }

    static ActivityController<MyVisitsActivity> openControllerFromEventPage() throws Exception {
        // The universal link makes MainActivity open the event's page, the same way a link opens
        // it from outside the app.
        Intent link = new AppIntentFactory().createUniversalLinkIntent(RuntimeEnvironment.getApplication(),
                "https://app.example/event/compute-summit");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // Waits for the tile's literal text, which the event page shows only after it has loaded.
        View tile = await(() -> viewWithText(main, "My visit"));
        tile.performClick();
        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(MyVisitsActivity.class.getName(), next.getComponent().getClassName());
        // Builds MyVisitsActivity from the exact intent the tile started, so its extras are the
        // ones the app sent.
        return Robolectric.buildActivity(MyVisitsActivity.class, next).setup();
    }

    private static Map<String, Object> meeting(String id) {
        // An AssertionError thrown inside an await supplier escapes at once and is not retried, so
        // the meeting record must exist.
        return ApiStandIn.INSTANCE.store().getMeetings().stream().filter(m -> id.equals(m.get("id"))).findFirst().orElseThrow(AssertionError::new);
    }

    /** The schedule's row that shows the text. */
    private static View row(Activity activity, String text) throws InterruptedException {
        // Returns null while the text is not shown, so await retries; otherwise it climbs to the
        // ancestor whose parent is the RecyclerView.
        return await(() -> {
            View view = viewWithText(activity, text);
            while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
                view = (View) view.getParent();
            }
            return view;
        });
    }

    /** The clickable view showing the text, or null. */
    private static View viewWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, so
        // a longer title that contains it also counts.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            return null;
        }
        // Only the first match in traversal order is used.
        View view = found.get(0);
        // Climbs to the nearest clickable view; if there is none, the topmost View ancestor is
        // returned.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts shown, once one of them is the given text (else null). */
    private static List<String> textsWith(Activity activity, String text) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Returns null rather than an empty list, so it can serve directly as an await supplier.
        return texts.contains(text) ? texts : null;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree, so texts inside gone containers are
        // never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Each of the up to 400 rounds runs 20 ms of main-looper time before checking, then sleeps 25
     * ms so background work can complete.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
        }
        // Reached only after every round has returned null.
        throw new AssertionError("Never shown");
    }
}
