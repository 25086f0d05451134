/*
 * Drives EventListFragment through the whole app under Robolectric against the API that ApiStandIn
 * starts. A guest opened from the splash must land on events in date order with the finished ones
 * left out, under the events title. A signed-in user who calls the home's see-more for PAST must
 * get past events latest first, under the past-events title. Texts are read from the list's
 * visible text views after polling the main looper until an expected title shows. tearDown stops
 * the API after each test.
 */
package com.dravono.apps.android.ui.home.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.general.GeneralFragment;
import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.core.data.AccessRepository;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

/** The event lists: a guest on the main screen is taken to the suggested events; "see more" on the home. */
@RunWith(RobolectricTestRunner.class)
public class EventListTest {

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void guestSeesTheSuggestedEvents() throws Exception {
        ApiStandIn.start();
        ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig().clearAccess();

        MainActivity main = startFromSplash();
        Fragment shown = shownFragment(main);
        // Returns once "Compute Summit" is bound in the list, or after 400 tries.
        List<String> texts = textsOnceShown(shown, "Compute Summit");
        // public events not over yet, soonest first; a guest's list is titled as the events
        assertTrue(texts.toString(), texts.indexOf("Compute Summit") >= 0
                && texts.indexOf("Compute Summit") < texts.indexOf("History of Computing Night"));
        // Developer Week and Winter School must be absent; Winter School shows up in the past list
        // in the other test.
        assertTrue(texts.toString(), !texts.contains("Developer Week") && !texts.contains("Winter School"));
        Toolbar toolbar = shown.requireView().findViewById(R.id.toolbarView);
        // Compared against the string resource, so the check holds in any locale.
        assertEquals(main.getString(R.string.common_events), toolbar.getTitle());
    }

    @Test
    public void seeMoreListsThePastEventsLatestFirst() throws Exception {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();

        MainActivity main = startFromSplash();
        ((GeneralFragment) shownFragment(main)).onSeeMoreClick(EventGroupType.PAST);
        Fragment shown = shownFragment(main);
        // Waits for the older event, then Winter School must come before Autumn Forum.
        List<String> texts = textsOnceShown(shown, "Autumn Forum");

        assertTrue(texts.toString(), texts.indexOf("Winter School") >= 0
                && texts.indexOf("Winter School") < texts.indexOf("Autumn Forum"));
        // An upcoming event must not appear in the past list.
        assertTrue(texts.toString(), !texts.contains("Compute Summit"));
        Toolbar toolbar = shown.requireView().findViewById(R.id.toolbarView);
        assertEquals(main.getString(R.string.past_event_title), toolbar.getTitle());
    }

    /** The app from its launcher screen: the splash opens the main screen. */
    private static MainActivity startFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Unlike EventPageTest's version, checks that the splash chose MainActivity before
        // building it.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static Fragment shownFragment(MainActivity main) {
        // Idles so queued navigation runs; the nav host's primary fragment is the screen shown.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The texts the list fragment shows once the given one has come in from the server. */
    private static List<String> textsOnceShown(Fragment shown, String awaited) throws InterruptedException {
        // Fails at once if the shown screen is not EventListFragment, and the message names what
        // is shown.
        assertTrue(String.valueOf(shown), shown instanceof EventListFragment);
        RecyclerView list = shown.requireView().findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        // Each try recollects texts from the RecyclerView only, not the toolbar, so only bound
        // rows count.
        for (int i = 0; i < 400 && !texts.contains(awaited); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts.clear();
            collectTexts(list, texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // Unlike EventPageTest's helper, texts are not trimmed, so matches are on the exact
            // text.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
