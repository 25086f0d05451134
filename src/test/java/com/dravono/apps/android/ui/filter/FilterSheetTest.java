/*
 * Drives the attendee list's filter sheet under Robolectric against the API that ApiStandIn
 * starts. After signing in, the test opens PeopleListActivity on one event's people view and takes
 * the PeopleFragment inside the navHost. It then waits until five people and an "Attendee"
 * checkbox are shown. Ticking that option must leave the two expected names and copy the option's
 * text into the summary view. Reset must bring back all five and untick the option. Answers arrive
 * asynchronously, so every check goes through await, which idles the main looper between tries.
 */
package com.dravono.apps.android.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.event.EventFragmentDirections;
import com.dravono.apps.android.ui.person.list.PeopleListActivity;
import com.dravono.apps.android.ui.person.list.list.PeopleAdapter;
import com.dravono.apps.android.ui.person.list.list.PeopleFragment;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.model.PersonItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

/** The filter sheet (the attendee list's): an option of the event's filters narrows the list, reset clears it. */
@RunWith(RobolectricTestRunner.class)
public class FilterSheetTest {

    @After
    public void tearDown() {
        // Runs after each test, and each test starts the API again.
        ApiStandIn.stop();
    }

    @Test
    public void theSheetSelectsAFilterAndResetsIt() throws Exception {
        ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        AccessRepository access = ((DravonoApp) app).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Blocks until the signed-in user's first emission arrives, before any screen is built.
        access.getMe().blockingFirst();
        // The generated navigation action's argument bundle becomes the intent's extras, as the
        // activity would receive them from navigation.
        Intent intent = new Intent(app, PeopleListActivity.class).putExtras(EventFragmentDirections
                .actionToPeopleList("view-summit-people", "event-summit", "Compute Summit", "Attendees", 0).getArguments());
        PeopleListActivity activity = Robolectric.buildActivity(PeopleListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PeopleFragment sheet = (PeopleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getFragments().get(0);
        // Both the full list and the option must be on screen before the click, or option(...)
        // would find nothing to tick.
        await(() -> names(sheet).size() == 5 && option(sheet, "Attendee") != null);

        CheckBox attendee = option(sheet, "Attendee");
        attendee.performClick();
        await(() -> names(sheet).size() == 2);
        assertEquals(List.of("Charles Babbage", "Hedy Lamarr"), names(sheet));
        // the sheet's summary names the selected option
        assertEquals(attendee.getText().toString(), ((TextView) sheet.requireView().findViewById(R.id.peakFilters)).getText().toString());

        sheet.requireView().findViewById(R.id.resetButton).performClick();
        await(() -> names(sheet).size() == 5);
        assertEquals(5, names(sheet).size());
        assertFalse(option(sheet, "Attendee").isChecked());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Allows at most 400 tries, each a 25 ms sleep plus 50 ms of looper time; the condition is
        // never asserted here, so a timeout surfaces as the assertion that follows.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static CheckBox option(PeopleFragment sheet, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The text search is limited to the filter container so that a person or summary with the
        // same text cannot match; the first CheckBox is returned, or null if there is none.
        sheet.requireView().findViewById(R.id.filterContainer).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().filter(v -> v instanceof CheckBox).map(v -> (CheckBox) v).findFirst().orElse(null);
    }

    /** The people the list holds, in its order. */
    private static List<String> names(PeopleFragment sheet) {
        // The list lives in the sheet's child fragment tagged "content", not in the sheet's own
        // view.
        RecyclerView list = sheet.getChildFragmentManager().findFragmentByTag("content").requireView().findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (Object item : ((PeopleAdapter) list.getAdapter()).getItems()) {
            // Only PersonItem rows are counted; every other row kind is skipped.
            if (item instanceof PersonItem) names.add(((PersonItem) item).getName());
        }
        return names;
    }
}
