package com.dravono.apps.feature.login.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.core.ui.web.web.WebViewActivity;
import com.dravono.apps.feature.login.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import standin.api.ApiStandIn;

/** The welcome screen: its carousel, guest entry when the server suggests events, and the legal page. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Before
    public void setUp() {
        // the slides' animations advance with the test's clock only (else they would run forever)
        ShadowChoreographer.setPaused(true);
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    /** Moves the clock on, letting the io threads (stand-in replies, animation files) come in. */
    private static void advance() throws InterruptedException {
        // Runs main-looper work due within 250 ms of simulated time, then sleeps 20 ms of real
        // time so background threads can post their results for the next round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Thread.sleep(20);
    }

    @Test
    public void slidesAdvanceWhenTheirAnimationEndsAndWrap() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        // Three slides are expected, so every page index is a single digit.
        assertEquals(3, pager.getAdapter().getItemCount());
        // Records each distinct page the pager shows as a digit, starting with the initial one.
        StringBuilder pages = new StringBuilder().append(pager.getCurrentItem());
        // At most 400 advances (100 simulated seconds); the loop stops as soon as four pages have
        // been recorded.
        for (int i = 0; i < 400 && pages.length() < 4; i++) {
            advance();
            // Subtracting '0' turns the last recorded character back into its page number, which
            // works only for single-digit pages.
            if (pager.getCurrentItem() != pages.charAt(pages.length() - 1) - '0') {
                pages.append(pager.getCurrentItem());
            }
        }
        // "0120" means the pager went through all three slides and then wrapped back to the first.
        assertEquals("0120", pages.toString());
    }

    @Test
    public void guestEntersTheMainScreen() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Button guestButton = activity.findViewById(R.id.guestButton);
        // shown once the stand-in's suggested-events count (> 0 in its seed) has come in
        for (int i = 0; i < 200 && guestButton.getVisibility() != View.VISIBLE; i++) {
            // Up to 200 advances, about 50 simulated seconds, for the count to arrive and the
            // button to appear.
            advance();
        }
        assertEquals(View.VISIBLE, guestButton.getVisibility());

        guestButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The click must also switch the session to guest mode, not just open the main screen.
        assertTrue(activity.getSessionManager().isInGuestMode());
    }

    @Test
    public void noGuestEntryWithoutSuggestedEvents() throws Exception {
        // Done before the activity is built, so the screen's first request already finds no public
        // events.
        ApiStandIn.store().getEvents().removeIf(event -> Boolean.TRUE.equals(event.get("public")));
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A fixed 20 advances with no early exit, because the test waits for something not to
        // happen.
        for (int i = 0; i < 20; i++) {
            advance();
        }
        // Without suggested events the button is GONE, not merely invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.guestButton).getVisibility());
    }

    @Test
    public void legalTextOpensTheLegalPage() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        activity.findViewById(R.id.legalText).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The legal page is opened from the captured intent to check the URL it loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        String url = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        // the page's path, at the stand-in's address while it runs
        assertEquals(ApiStandIn.url() + "/legal", url);
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
