/*
 * A single Robolectric test that follows an event's products through several screens, using
 * ProductPageTest's helpers to wait for texts and to click them. It starts and signs in to
 * ApiStandIn itself, and tearDown stops it. MainActivity is opened from a universal link to the
 * event and its Products tile is clicked. The resulting ProductsActivity is checked for its chips
 * and filter count. Its Tools chip opens a second ProductsActivity, and a product there opens
 * ProductCarouselActivity. Finally, a filter on the first list narrows it to one product.
 */
package com.dravono.apps.android.ui.product.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.product.ProductCarouselActivity;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.product.ProductPageTest;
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

/** An event's product list: its category chips, and a product's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProductListTest {

    @After
    public void tearDown() {
        // Stops ApiStandIn even when the test fails, because the start is inside the test method.
        ApiStandIn.stop();
    }

    @Test
    public void aCategoryChipFiltersTheListAndAProductOpensItsPage() throws Exception {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();

        // the event page's products tile opens the list
        Intent link = new AppIntentFactory().createUniversalLinkIntent(RuntimeEnvironment.getApplication(),
                "https://app.example/event/compute-summit");
        // Starting MainActivity with the link intent opens the event page directly, skipping the
        // splash.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The returned texts are not used. The call only waits until the Products tile is shown.
        ProductPageTest.textsOnceShown(main, "Products");
        // clickText's boolean result is asserted, so a missing tile fails here rather than at the
        // intent read below.
        assertTrue(ProductPageTest.clickText(main.getWindow().getDecorView(), "Products"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        AppCompatActivity list = Robolectric.buildActivity(ProductsActivity.class, intent).setup().get();
        List<String> texts = ProductPageTest.textsOnceShown(list, "Difference Engine");
        // the chips, the "All" header and every product of the event's view
        assertTrue(texts.toString(), texts.contains("Machines") && texts.contains("Tools") && texts.contains("All")
                && texts.contains("A-0 Compiler") && texts.contains("Bombe"));
        // the filter sheet counts the list's products
        String count = list.getString(R.string.filter_show_results, 7);
        assertTrue(ProductPageTest.textsOnceShown(list, count).contains(count));

        assertTrue(ProductPageTest.clickText(list.getWindow().getDecorView(), "Tools"));
        Intent category = shadowOf(list).getNextStartedActivity();
        // A chip starts a separate ProductsActivity for its category. The first list stays alive
        // and is used again at the end.
        AppCompatActivity tools = Robolectric.buildActivity(ProductsActivity.class, category).setup().get();
        texts = ProductPageTest.textsOnceShown(tools, "A-0 Compiler");
        assertTrue(texts.toString(), texts.contains("A-0 Compiler"));
        // The category list must leave out the products of other categories.
        assertFalse(texts.toString(), texts.contains("Difference Engine") || texts.contains("Bombe"));

        assertTrue(ProductPageTest.clickText(tools.getWindow().getDecorView(), "A-0 Compiler"));
        Intent product = shadowOf(tools).getNextStartedActivity();
        // Tapping a product starts the product carousel rather than showing the product inside the
        // list.
        assertEquals(ProductCarouselActivity.class.getName(), product.getComponent().getClassName());
        AppCompatActivity page = Robolectric.buildActivity(ProductCarouselActivity.class, product).setup().get();
        texts = ProductPageTest.textsOnceShown(page, "Compilers Inc");
        assertTrue(texts.toString(), texts.contains("Compilers Inc"));

        // a filter of the sheet narrows the list to the products tagged with it
        assertTrue(ProductPageTest.clickText(list.getWindow().getDecorView(), "Electronic"));
        // The click went to the first list's window, not to the Tools list. The count of 1 then
        // confirms that a single product carries the filter's tag.
        texts = ProductPageTest.textsOnceShown(list, list.getString(R.string.filter_show_results, 1));
        assertTrue(texts.toString(), texts.contains("Tube counter"));
        assertFalse(texts.toString(), texts.contains("Relay computer") || texts.contains("Bombe"));
    }
}
