/*
 * Checks, under Robolectric, that a signed-in launch goes from the splash screen to the main
 * screen and that the home tab shows the events ApiStandIn serves, grouped and in order. Each test
 * starts ApiStandIn and saves the tokens it issues into the app's AccessRepository. It then blocks
 * until the profile is loaded, so the screens start with a session. Answers arrive on other
 * threads, so the tests alternate real sleeps with advancing the main looper until the expected
 * state appears or a bounded number of rounds has passed. tearDown stops the server after each
 * test.
 */
package com.dravono.apps.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.general.GeneralFragment;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiStandIn;
import standin.api.Store;

/**
 * A signed-in user starts the app: the splash opens the main screen, whose events tab lists the
 * user's events from the server (running and upcoming ones, suggestions, past ones).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    /**
     * Runs after every test, failed ones included, so the next test's start() does not meet a
     * server that is still running.
     */
    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void homeListsTheUsersEvents() throws Exception {
        ApiStandIn.start();
        DravonoApp app = (DravonoApp) RuntimeEnvironment.getApplication();
        AccessRepository access = app.getConfig();
        // signIn returns a two-element array: index 0 is the access token and index 1 is the
        // refresh token, in the order saveTokens takes them.
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Blocking on the first profile value ensures the session and user are known before the
        // splash screen is built.
        access.getMe().blockingFirst();

        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the main looper by 500 ms runs the splash's posted and delayed work. Without
        // this, getNextStartedActivity would find no intent to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The splash must pick the main screen, because a session is stored.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the splash's intent gives it the same extras a real launch
        // would.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        RecyclerView list = main.get().findViewById(R.id.recyclerView);
        // Polls for at most 400 rounds, which is about ten seconds of real sleep plus 8 s of
        // looper time, until at least four rows are bound. The loop ends silently when time runs
        // out, so a short list is reported by the title assertions below.
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // what the list shows, scrolled from top to bottom
        Set<String> texts = new LinkedHashSet<>();
        // A RecyclerView only lays out rows near the viewport, so each position is scrolled in and
        // the looper idled before its texts are read. The LinkedHashSet keeps first-seen order and
        // drops texts read again from rows that are still bound.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            collectTexts(list, texts);
        }
        // Copied into a list so indexOf can compare positions.
        List<String> shown = new ArrayList<>(texts);

        // The activity's primary navigation fragment is the NavHost, and its child manager's
        // primary fragment is the destination currently shown.
        assertTrue(main.get().getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof GeneralFragment);
        // the running events first, then the later one; suggestions; the past ones, latest first
        for (String title : new String[]{"Compute Summit", "Developer Week", "Lab Days", "Suggested events",
                "History of Computing Night", "Past events", "Winter School", "Autumn Forum"}) {
            // The message includes every collected text, so a failure shows what was actually
            // rendered.
            assertTrue(title + " in " + shown, shown.contains(title));
        }
        // indexOf returns the first occurrence. A missing title would give -1, but the contains
        // loop above has already failed in that case.
        assertTrue(shown.indexOf("Compute Summit") < shown.indexOf("Lab Days"));
        assertTrue(shown.indexOf("Winter School") < shown.indexOf("Autumn Forum"));
    }

    @Test
    public void theHomeOpensTheUsersOnlyRunningEventOnlyWhileItIsShown() throws Exception {
        // This test skips the splash and builds MainActivity directly with a session already
        // saved.
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        // Grace's home has one running event, which it opens by itself
        Store.Tokens tokens = ApiStandIn.store().issueTokens("user-grace");
        access.saveTokens(tokens.getAccessToken(), tokens.getRefreshToken());
        access.getMe().blockingFirst();
        // Built without an intent, so no splash extras reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home's events come in while the Me tab opens
        Thread.sleep(1500);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.meFragment);
        // Lets the tab switch finish. The Me tab must then be the current destination, even though
        // the events have already arrived while the home was hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.id.meFragment, main.getNavController().getCurrentDestination().getId());

        // Back returns to the home tab. Once it is shown again, the home may open its running
        // event, and the loop waits up to 400 rounds for the event destination.
        main.onBackPressed();
        for (int i = 0; i < 400 && main.getNavController().getCurrentDestination().getId() != R.id.eventFragment; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(R.id.eventFragment, main.getNavController().getCurrentDestination().getId());
    }

    /**
     * Walks the tree depth-first and records the text of each TextView whose own visibility is
     * VISIBLE. Buttons are TextViews, so their labels are collected too.
     */
    private static void collectTexts(View view, Set<String> texts) {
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
