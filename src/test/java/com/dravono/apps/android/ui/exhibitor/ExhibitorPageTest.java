/*
 * Robolectric tests that open the exhibitor page in ExhibitorsActivity against ApiStandIn and
 * check what it shows and where it leads. Each test signs in first, builds an activity from an
 * intent, and waits for its content with ProductPageTest.textsOnceShown, which polls the main
 * looper because the page loads asynchronously. The tests then check the visible texts, the intent
 * of the next activity, the toolbar's menu after a scroll, and the JavaScript the video player
 * sends to its WebView. tearDown stops ApiStandIn after every test, matching the start inside
 * signIn.
 */
package com.dravono.apps.android.ui.exhibitor;

import static com.dravono.apps.android.ui.product.ProductPageTest.clickText;
import static com.dravono.apps.android.ui.product.ProductPageTest.textsOnceShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.product.ProductCarouselActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.feature.videos.base.PlayerView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;

/** The exhibitor page, opened from a product page's exhibitor row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ExhibitorPageTest {

    /**
     * Runs after every test, failed ones too, so each ApiStandIn.start in signIn is matched by a
     * stop.
     */
    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    /** Starts the API stand-in and signs the seed's user in. */
    private static void signIn() {
        ApiStandIn.start();
        // The tokens are stored in the application's AccessRepository, the same object the
        // activities built later read from.
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Blocks until the signed-in user's profile has loaded, so the pages start already signed
        // in rather than racing the sign-in.
        access.getMe().blockingFirst();
    }

    @Test
    public void productsExhibitorRowOpensTheExhibitorsPage() throws Exception {
        signIn();

        Intent intent = ProductCarouselActivity.createIntent(RuntimeEnvironment.getApplication(), "product-difference-engine", "event-summit");
        AppCompatActivity product = Robolectric.buildActivity(ProductCarouselActivity.class, intent).setup().get();
        // The page fills in asynchronously, so the test waits for the exhibitor's name before
        // tapping it; clickText returns false when no shown view has that exact text, which fails
        // the assertTrue.
        textsOnceShown(product, "Analytical Engines");
        assertTrue(clickText(product.getWindow().getDecorView(), "Analytical Engines"));

        // Robolectric only records started activities, so the test reads the recorded intent and
        // builds the exhibitor page from it itself.
        Intent opened = shadowOf(product).getNextStartedActivity();
        assertEquals(ExhibitorsActivity.class.getName(), opened.getComponent().getClassName());
        AppCompatActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, opened).setup().get();
        // textsOnceShown gives up after 400 tries and returns what was shown without throwing, so
        // the assertion below is what fails when the page never loads.
        List<String> texts = textsOnceShown(page, "Machines");
        // the header with its booth, the products by category, the members and the sessions
        assertTrue(texts.toString(), texts.contains("Analytical Engines") && texts.contains("A1")
                && texts.contains("Difference Engine") && texts.contains("Machines"));
    }

    /**
     * Overrides the class's 1600dp height with a short screen so the page is taller than the
     * window and can actually scroll.
     */
    @Test
    @Config(qualifiers = "h480dp")
    public void scrollingPastTheHeaderShowsTheBookmarkInTheToolbar() throws Exception {
        signIn();

        Intent intent = ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(RuntimeEnvironment.getApplication(), "exhibitor-engines", "event-summit");
        AppCompatActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, intent).setup().get();
        textsOnceShown(page, "Machines");
        View decor = page.getWindow().getDecorView();

        // the page scrolled to its end: the header is out of sight, the toolbar offers the bookmark
        androidx.core.widget.NestedScrollView scroll = decor.findViewById(R.id.scrollView);
        // Asks for far more than the content height; the scroll view clamps this to its largest
        // scroll position, which reaches the end of the page.
        scroll.scrollTo(0, 100000);
        // Runs the pending main-thread work, including the scroll callbacks that change the
        // toolbar's menu, before the menu is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        android.view.MenuItem bookmark = ((ExhibitorsActivity) page).getToolbar().getMenu().findItem(R.id.actionToggleBookmark);
        // A scroll position above zero shows that the content overflowed the 480dp screen, so the
        // bookmark check below follows a real scroll.
        assertTrue(scroll.getScrollY() > 0);
        assertTrue(bookmark != null && bookmark.isVisible());
    }

    @Test
    public void thePageShowsItsBannerAndVideoAndAMemberOpensTheirProfile() throws Exception {
        signIn();

        // Opens the page straight from the exhibitor and event ids through the launcher instead of
        // going through a product page.
        Intent intent = ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(RuntimeEnvironment.getApplication(), "exhibitor-lab-3", "event-lab-days");
        AppCompatActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, intent).setup().get();
        textsOnceShown(page, "Alan Turing");
        View decor = page.getWindow().getDecorView();
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // banner inside a hidden section fails.
        assertTrue(decor.findViewById(R.id.bannerImage).isShown());
        PlayerView player = decor.findViewById(R.id.playerView);
        assertTrue(player.isShown());
        assertEquals("https://player.app.example/embed/film-lab", player.getVideoStream().getSrc());

        // a member's row opens their profile
        assertTrue(clickText(decor, "Alan Turing"));
        assertEquals(PeopleCarouselActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draggingTheVideoBarSeeksToThatShareOfTheVideo() throws Exception {
        signIn();

        Intent intent = ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(RuntimeEnvironment.getApplication(), "exhibitor-lab-3", "event-lab-days");
        AppCompatActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, intent).setup().get();
        textsOnceShown(page, "Alan Turing");
        PlayerView player = page.getWindow().getDecorView().findViewById(R.id.playerView);

        // a two-minute video, the bar dragged to its middle: the player seeks to second 60
        player.onReady(120, false);
        SeekBar bar = player.findViewById(R.id.seekBar);
        // Calls the listener as if the user had dragged the bar, since fromUser is true, to half
        // of its maximum; with 120 seconds that maps to 120 × (max/2) / max = 60.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, bar.getMax() / 2, true);
        // Robolectric's WebView shadow keeps the last script passed to evaluateJavascript, so this
        // checks the exact seek command that was sent.
        assertEquals("seekTo(60);", shadowOf((WebView) player.findViewById(R.id.webView)).getLastEvaluatedJavascript());
    }
}
