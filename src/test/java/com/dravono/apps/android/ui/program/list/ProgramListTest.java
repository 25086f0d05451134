/*
 * Robolectric tests that reach a view's programme the way a user does: the splash screen, then the
 * main screen, the Compute Summit page and its Programme tile, building ProgramListActivity from
 * the intent that tile started. The days are pages of a ViewPager2; the tests wait for the pager's
 * page count, switch pages and read the visible TextViews of the shown page's RecyclerView. A
 * search query and a filter chosen in the sheet must narrow the days, checked by the count falling
 * to one and by the first page's sessions. Waiting is done in idle() steps that sleep briefly and
 * then advance the main looper, capped at 400 before asserting.
 */
package com.dravono.apps.android.ui.program.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity;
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

/** The programme of a view, a tab per day, opened from the event page's tile, signed in as Ada. */
@RunWith(RobolectricTestRunner.class)
public class ProgramListTest {

    /**
     * No activity controllers are kept here, so only ApiStandIn needs stopping.
     */
    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void showsTheSessionsUnderTheirDaysAndOpensOne() {
        signIn();
        ProgramListActivity activity = openFromEventPage();

        ViewPager2 pager = null;
        // The pager may not be inflated, or its adapter set, on the first steps, so it is looked
        // up again until three days are loaded.
        for (int i = 0; i < 400 && (pager == null || pager.getAdapter() == null || pager.getAdapter().getItemCount() < 3); i++) {
            idle();
            pager = activity.findViewById(R.id.programDaysPager);
        }
        assertNotNull(pager);
        assertEquals(3, pager.getAdapter().getItemCount());

        // The first day must show the opening keynote and not the second day's session.
        assertFalse(awaitTexts(pager, 0, "Opening keynote").contains("Finding the first bug"));
        List<String> second = awaitTexts(pager, 1, "Finding the first bug");
        assertTrue(second.toString(), second.contains("The imitation game"));
        assertFalse(second.contains("Opening keynote"));

        // Only laid-out children of the shown day's list are searched; a non-matching child resets
        // row to null, so the loop carries on.
        RecyclerView list = listOf(pager);
        View row = null;
        for (int p = 0; row == null && p < list.getChildCount(); p++) {
            TextView title = list.getChildAt(p).findViewById(R.id.title);
            row = title != null && "Finding the first bug".contentEquals(title.getText()) ? list.getChildAt(p) : null;
        }
        row.performClick();
        idle();
        // The row's click must have started a session carousel.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ProgramCarouselActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theSearchMenuAndTheFiltersNarrowTheDays() {
        signIn();
        ProgramListActivity activity = openFromEventPage();
        ViewPager2 pager = awaitDays(activity, 3);

        MenuItem search = null;
        // The toolbar and its menu are created after the activity, so both are polled until the
        // search item is found.
        for (int i = 0; i < 400 && search == null; i++) {
            idle();
            search = activity.getToolbar() == null ? null : activity.getToolbar().getMenu().findItem(R.id.actionSearch);
        }
        assertNotNull(search);
        ((SearchView) search.getActionView()).setQuery("imitation", true);
        // setQuery with submit set to true runs the query listener; only the day holding a
        // matching session may stay.
        awaitDays(activity, 1);
        awaitTextsWithout(pager, "The imitation game", "Finding the first bug");

        ((SearchView) search.getActionView()).setQuery("", true);
        // An empty query brings back all three days.
        awaitDays(activity, 3);
        // the view's filters (its sessions' categories) show in the sheet; a chosen one keeps its sessions' days
        View workshop = null;
        for (int i = 0; i < 400 && workshop == null; i++) {
            idle();
            ArrayList<View> found = new ArrayList<>();
            // Filters are found by the text they show within filterList, polled until the sheet
            // has been filled.
            activity.findViewById(R.id.filterList).findViewsWithText(found, "Workshop", View.FIND_VIEWS_WITH_TEXT);
            workshop = found.isEmpty() ? null : found.get(0);
        }
        assertNotNull(workshop);
        workshop.performClick();
        awaitDays(activity, 1);
        awaitTextsWithout(pager, "The imitation game", "Finding the first bug");
    }

    // ---- helpers ----

    /** The days' pager once it shows that many days. */
    private static ViewPager2 awaitDays(ProgramListActivity activity, int count) {
        ViewPager2 pager = null;
        // Waits for exactly count days, looking the pager up again on each step, and asserts that
        // count.
        for (int i = 0; i < 400 && (pager == null || pager.getAdapter() == null || pager.getAdapter().getItemCount() != count); i++) {
            idle();
            pager = activity.findViewById(R.id.programDaysPager);
        }
        assertEquals(count, pager.getAdapter().getItemCount());
        return pager;
    }

    private static void signIn() {
        // Starts ApiStandIn, saves the two tokens it hands out and blocks until the current user
        // arrives.
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
    }

    /** The main screen from the splash, the Compute Summit page, then its Programme tile. */
    private static ProgramListActivity openFromEventPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper 500 ms lets the splash finish and start the main screen, whose
        // intent is then used to build MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        clickable(main, "Compute Summit").performClick();
        clickable(main, "Programme").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgramListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProgramListActivity.class, next).setup().get();
    }

    /** The clickable view (or its clickable parent) showing that text on the main screen, once shown. */
    private static View clickable(MainActivity main, String text) {
        // Texts are searched in the fragment nested two primary-navigation levels deep, polled
        // until found; the walk then climbs to the first clickable ancestor, stopping at the top
        // view when none is clickable.
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 400 && found.isEmpty(); i++) {
            idle();
            Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            shown.requireView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        View view = found.get(0);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void idle() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The day's list (the page shown). */
    private static RecyclerView listOf(ViewPager2 pager) {
        // The pager's first child is its internal RecyclerView; the holder is null when the
        // current page is not laid out, and callers handle that null.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        return holder == null ? null : holder.itemView.findViewById(R.id.recyclerView);
    }

    /** The texts of the day's page once they hold that one. */
    private static List<String> awaitTexts(ViewPager2 pager, int day, String expected) {
        // The page is switched without smooth scrolling, so the new day shows right away.
        pager.setCurrentItem(day, false);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400 && !texts.contains(expected); i++) {
            idle();
            texts.clear();
            RecyclerView list = listOf(pager);
            if (list != null) {
                collectTexts(list, texts);
            }
        }
        assertTrue(texts.toString(), texts.contains(expected));
        return texts;
    }

    /** The texts of the first day's page once they hold the one and no longer the other (its list reloaded). */
    private static void awaitTextsWithout(ViewPager2 pager, String expected, String gone) {
        // Every call to awaitTexts asserts the expected text again, so the loop ends only with the
        // list reloaded and the other session gone.
        List<String> texts = awaitTexts(pager, 0, expected);
        for (int i = 0; i < 400 && texts.contains(gone); i++) {
            texts = awaitTexts(pager, 0, expected);
        }
        assertFalse(texts.toString(), texts.contains(gone));
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only the view's own visibility is checked; the recursion walks every child of each
        // ViewGroup.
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
