package com.dravono.apps.android.ui.home.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;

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

/** A guest on the main screen is taken to the events suggested by the server. */
@RunWith(RobolectricTestRunner.class)
public class GuestEventListTest {

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void guestSeesTheSuggestedEvents() throws Exception {
        ApiStandIn.start();
        ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig().clearAccess();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof EventListFragment);
        RecyclerView list = shown.requireView().findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400 && !texts.contains("Compute Summit"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts.clear();
            collectTexts(list, texts);
        }
        // public events not over yet, soonest first; a guest's list is titled as the events
        assertTrue(texts.toString(), texts.indexOf("Compute Summit") >= 0
                && texts.indexOf("Compute Summit") < texts.indexOf("History of Computing Night"));
        assertTrue(texts.toString(), !texts.contains("Developer Week") && !texts.contains("Winter School"));
        Toolbar toolbar = shown.requireView().findViewById(R.id.toolbarView);
        assertEquals(main.getString(R.string.common_events), toolbar.getTitle());
    }

    private static void collectTexts(View view, List<String> texts) {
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
