/*
 * Drives the meeting booking flow (pick a slot, pick a place, confirm) from a person's profile,
 * from a connection request and from an exhibitor page. It checks the meetings recorded in
 * ApiStandIn's store and the schedule shown by MyVisitsActivity, and also declines a received
 * request. Each test signs in through the @Before method and stops the server after. Steps wait
 * through the generic await, which polls a supplier until it returns non-null; boolean conditions
 * are therefore written as "? true : null". The h1500dp qualifier gives a tall screen, so more of
 * each page is laid out at once for the view walks.
 */
package com.dravono.apps.android.ui.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsCarouselFragment;
import com.dravono.apps.android.ui.myvisit.MyVisitsActivity;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.person.PeopleCarouselFragment;
import com.dravono.apps.android.ui.person.connection.ConnectionRequestFragment;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** Booking a meeting with a person seen from an event: slot, place, then the confirm step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MeetingBookingTest {
    private DravonoApp app;

    /**
     * Runs before each test despite its name: it starts ApiStandIn, stores the issued tokens and
     * waits for the profile.
     */
    @Before
    public void signIn() {
        ApiStandIn.start();
        app = (DravonoApp) RuntimeEnvironment.getApplication();
        AccessRepository access = app.getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void aMeetingIsBookedFromTheProfileThroughSlotPlaceAndConfirm() throws Exception {
        PeopleCarouselActivity carousel = open("user-alan");
        // find only searches visible views, so this waits until the button is both present and
        // visible.
        View book = await(() -> find(carousel, R.id.bookMeetingButton));
        book.performClick();

        BookMeetingFragment confirm = confirmStep(carousel, "Lounge");
        ((EditText) confirm.requireView().findViewById(R.id.editText)).setText("  Imitation games?  ");
        // The menu handler is called directly with a RoboMenuItem instead of tapping the toolbar.
        confirm.onOptionsItemSelected(new RoboMenuItem(R.id.actionBookMeeting));

        String sent = carousel.getString(R.string.activity_meeting_request_sent);
        // && binds tighter than ?:, so the toast and the return to the profile page must both hold
        // before await gets true.
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()) && shown(carousel) instanceof PeopleCarouselFragment ? true : null);
        Map<String, Object> meeting = meetingIn("slot-alan-1");
        assertEquals("person-summit-alan", meeting.get("toPersonId"));
        assertEquals("place-lounge", meeting.get("placeId"));
        // The note was typed with surrounding spaces, so this shows it is trimmed before being
        // sent.
        assertEquals("Imitation games?", meeting.get("note"));
        assertEquals("PENDING", meeting.get("status"));

        // the meeting is on the user's schedule, waiting for Alan's answer
        MyVisitsActivity visit = Robolectric.buildActivity(MyVisitsActivity.class, MyVisitsActivity.createIntent(app, "event-summit",
                "Compute Summit", "My visit", MyVisitTabType.SCHEDULE, 0, null)).setup().get();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches text contained case-insensitively.
        // An empty result becomes null so await keeps polling.
        List<View> row = await(() -> {
            List<View> views = new ArrayList<>();
            visit.getWindow().getDecorView().findViewsWithText((ArrayList<View>) views, "Alan Turing", View.FIND_VIEWS_WITH_TEXT);
            return views.isEmpty() ? null : views;
        });
        // The status label sits in the same parent as the name, so the row is found through the
        // name's parent.
        ViewGroup texts = (ViewGroup) row.get(0).getParent();
        assertEquals(visit.getString(R.string.my_visit_meeting_sent), ((TextView) texts.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aSlotTakenMeanwhileIsRefusedWithTheErrorShown() throws Exception {
        // started from the connection request's "book a meeting"
        PeopleCarouselActivity carousel = open("user-katherine");
        await(() -> find(carousel, R.id.smallButton)).performClick(); // connect, beside "book a meeting"
        // Clicking connect opens the connection request step, whose own book-meeting button starts
        // the slot step.
        Fragment request = await(() -> shown(carousel) instanceof ConnectionRequestFragment ? shown(carousel) : null);
        request.requireView().findViewById(R.id.bookMeetingButton).performClick();
        BookMeetingFragment confirm = confirmStep(carousel, "Meeting area • Table 4");

        // The first stored meeting (null matches any slot) is copied and stored again under the
        // slot this test picks, so that slot is taken before the confirm is sent.
        Map<String, Object> other = new LinkedHashMap<>(meetingIn(null));
        other.put("slotId", "slot-katherine-1");
        ApiStandIn.INSTANCE.store().getMeetings().add(other);
        confirm.onOptionsItemSelected(new RoboMenuItem(R.id.actionBookMeeting));

        String error = carousel.getString(R.string.error_generic_message);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertTrue(shown(carousel) instanceof BookMeetingFragment);
        // Only the inserted copy holds the slot: the refused request added nothing to the store.
        assertEquals(1, ApiStandIn.INSTANCE.store().getMeetings().stream().filter(m -> "slot-katherine-1".equals(m.get("slotId"))).count());
    }

    @Test
    public void aMeetingIsBookedWithAnExhibitorFromItsPageAndShowsOnTheSchedule() throws Exception {
        Intent intent = ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(app, "exhibitor-enigma", "event-summit");
        ExhibitorsActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, intent).setup().get();
        // withText matches whole text exactly, so only a view reading precisely this time is
        // clicked.
        await(() -> withText(page, "10:00")).performClick(); // the exhibitor's free slot on its page
        Fragment slots = await(() -> shown(page) instanceof SelectSlotFragment ? shown(page) : null);
        // Tapping a slot on the page opens the slot step with that slot already selected, here the
        // first button.
        assertTrue("the slot tapped is chosen", buttons(slots).get(0).isSelected());
        BookMeetingFragment confirm = confirmStep(page, "Lounge");
        confirm.onOptionsItemSelected(new RoboMenuItem(R.id.actionBookMeeting));

        String sent = page.getString(R.string.activity_meeting_request_sent);
        await(() -> sent.equals(ShadowToast.getTextOfLatestToast()) && shown(page) instanceof ExhibitorsCarouselFragment ? true : null);
        Map<String, Object> meeting = meetingIn("slot-enigma-1");
        assertEquals("exhibitor-enigma", meeting.get("toExhibitorId"));
        assertEquals("PENDING", meeting.get("status"));
        // the page shown again holds the meeting sent, no longer the free slot
        await(() -> withText(page, "REQUEST_SENT"));
        assertNull(withText(page, "10:00"));

        MyVisitsActivity visit = Robolectric.buildActivity(MyVisitsActivity.class, MyVisitsActivity.createIntent(app, "event-summit",
                "Compute Summit", "My visit", MyVisitTabType.SCHEDULE, 0, null)).setup().get();
        ViewGroup texts = (ViewGroup) await(() -> withText(visit, "Codebreakers")).getParent();
        assertEquals(visit.getString(R.string.my_visit_meeting_sent), ((TextView) texts.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aMeetingAskedOfTheUsersExhibitorIsDeclinedOnItsPage() throws Exception {
        // Map.of takes at most ten pairs, so the record is assembled in two putAll calls into a
        // mutable LinkedHashMap. The same object goes into the store's list, which is why the
        // status can later be read from asked.
        Map<String, Object> asked = new LinkedHashMap<>();
        asked.putAll(Map.of("id", "meeting-engines", "eventId", "event-summit", "slotId", "slot-engines-1", "fromPersonId",
                "person-summit-katherine", "toExhibitorId", "exhibitor-engines", "day", 1, "start", "12:00", "minutes", 30));
        asked.putAll(Map.of("placeId", "place-lounge", "status", "PENDING"));
        ApiStandIn.INSTANCE.store().getMeetings().add(asked);

        // Ada is a member of Analytical Engines
        Intent intent = ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(app, "exhibitor-engines", "event-summit");
        ExhibitorsActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, intent).setup().get();
        // The received request's row opens a dialog when clicked.
        await(() -> withText(page, "REQUEST_RECEIVED")).performClick();
        AlertDialog dialog = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        // The negative button declines the request.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> "DECLINED".equals(asked.get("status")) ? true : null);
        // Once declined, the received request's row is gone from the page.
        await(() -> withText(page, "REQUEST_RECEIVED") == null ? true : null);
    }

    /**
     * Exact, whole-text match among visible views only; returns null when nothing matches, which
     * suits await.
     */
    private static View withText(FragmentActivity activity, String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        return views.stream().filter(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).findFirst().orElse(null);
    }

    /** Picks the first slot, then the place, and returns the confirm step shown. */
    private BookMeetingFragment confirmStep(FragmentActivity carousel, String place) throws InterruptedException {
        // Each step waits for its fragment because navigation happens asynchronously. The first
        // slot is taken, and the place is matched by its exact label; AssertionError is thrown if
        // no place has that label.
        Fragment slots = await(() -> shown(carousel) instanceof SelectSlotFragment ? shown(carousel) : null);
        buttons(slots).get(0).performClick();
        Fragment places = await(() -> shown(carousel) instanceof SelectPlaceFragment ? shown(carousel) : null);
        buttons(places).stream().filter(b -> b.getText().toString().equals(place)).findFirst().orElseThrow(AssertionError::new).performClick();
        BookMeetingFragment confirm = await(() -> shown(carousel) instanceof BookMeetingFragment ? (BookMeetingFragment) shown(carousel) : null);
        assertEquals(place, ((TextView) confirm.requireView().findViewById(R.id.placeText)).getText().toString());
        return confirm;
    }

    /** The stand-in's meeting booked in the slot (the first one for null). */
    private static Map<String, Object> meetingIn(String slotId) {
        // A null slot id returns the first stored meeting. AssertionError is thrown when nothing
        // matches.
        return ApiStandIn.INSTANCE.store().getMeetings().stream()
                .filter(m -> slotId == null || slotId.equals(m.get("slotId"))).findFirst().orElseThrow(AssertionError::new);
    }

    private PeopleCarouselActivity open(String userId) {
        Intent intent = PeopleCarouselActivity.createIntent(app, userId, "event-summit");
        return Robolectric.buildActivity(PeopleCarouselActivity.class, intent).setup().get();
    }

    /**
     * Finds the NavHost by id and returns its current destination. Unlike MeTabTest.shownFragment
     * it does not idle the looper; callers rely on await for that.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Every child of the choices group is cast to Button, so any other kind of child would throw
     * ClassCastException.
     */
    private static List<Button> buttons(Fragment fragment) {
        ViewGroup choices = fragment.requireView().findViewById(R.id.choices);
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < choices.getChildCount(); i++) {
            buttons.add((Button) choices.getChildAt(i));
        }
        return buttons;
    }

    /**
     * Returns the first visible view with the id, in tree pre-order, or null.
     */
    private static View find(PeopleCarouselActivity activity, int id) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        return views.stream().filter(v -> v.getId() == id).findFirst().orElse(null);
    }

    /**
     * Each round first advances the looper 20 ms and checks, so a ready value returns without
     * sleeping. 400 rounds allow about ten seconds of sleep plus 8 s of looper time before
     * AssertionError.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("Never shown");
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree. Visible views are
     * added in pre-order, parents before children.
     */
    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
