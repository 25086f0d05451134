/*
 * Opens an event page from a universal link, clicks its exhibitors tile, and follows the recorded
 * intents under Robolectric. The same activity class is built from each intent, first for the list
 * and then for one exhibitor's page. textsOnceShown and clickText come from ProductPageTest: the
 * first waits for a text and returns the texts on screen, the second clicks a view by its text and
 * reports whether it found one. The tall screen qualifier lets the whole list lay out.
 */
package com.dravono.apps.android.ui.exhibitor;

import static com.dravono.apps.android.ui.product.ProductPageTest.clickText;
import static com.dravono.apps.android.ui.product.ProductPageTest.textsOnceShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.core.data.AccessRepository;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;

/** An event's exhibitor list: its exhibitors under their groups, a bookmark, and an exhibitor's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ExhibitorListTest {

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void theExhibitorsTileListsThemBookmarksOneAndOpensItsPage() throws Exception {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Blocking until the user is loaded ensures the event page opens for a signed-in attendee.
        access.getMe().blockingFirst();

        Intent link = new AppIntentFactory().createUniversalLinkIntent(RuntimeEnvironment.getApplication(),
                "https://app.example/event/compute-summit");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        textsOnceShown(main, "Exhibitors");
        assertTrue(clickText(main.getWindow().getDecorView(), "Exhibitors"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppCompatActivity list = Robolectric.buildActivity(ExhibitorsActivity.class, intent).setup().get();
        // Waiting for one exhibitor's row and then checking two others shows the list loaded. Each
        // row's label joins a name and a second part with a middle dot.
        List<String> texts = textsOnceShown(list, "Relay Works · A2");
        assertTrue(texts.toString(), texts.contains("Analytical Engines · A1") && texts.contains("Compilers Inc · B1"));

        // an attendee's bookmark flips at once and stays with the server's answer
        assertTrue(clickText(list.getWindow().getDecorView(), "Bookmark"));
        // The button's text changes to its remove form once the bookmark is set.
        texts = textsOnceShown(list, "Remove bookmark");
        assertTrue(texts.toString(), texts.contains("Remove bookmark"));

        assertTrue(clickText(list.getWindow().getDecorView(), "Relay Works · A2"));
        // A row opens ExhibitorsActivity again; its intent leads it to show that one exhibitor's
        // page instead of the list.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ExhibitorsActivity.class.getName(), opened.getComponent().getClassName());
        AppCompatActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, opened).setup().get();
        // The page is ready once the exhibitor's description text is shown, and its name appears
        // with it.
        texts = textsOnceShown(page, "Relays, tubes and the first bugs.");
        assertTrue(texts.toString(), texts.contains("Relay Works"));
    }
}
