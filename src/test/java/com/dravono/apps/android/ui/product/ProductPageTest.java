/*
 * Robolectric tests for the product page in ProductCarouselActivity, run against ApiStandIn: what
 * it shows, and how its bookmark behaves when saved and when refused. The shared helpers are
 * public and static. textsOnceShown polls the main looper and snapshots the visible texts;
 * collectTexts walks the view tree; clickText taps the first shown view with an exact text.
 * ExhibitorPageTest uses these helpers too. Each test signs in before opening a page, and tearDown
 * stops ApiStandIn after each test.
 */
package com.dravono.apps.android.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravono.apps.android.DravonoApp;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** The product page: its exhibitor and similar products, and its bookmark. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProductPageTest {

    /**
     * Runs after each test, failed ones included, so the ApiStandIn.start in signIn is always
     * matched by a stop.
     */
    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    /** Starts the API stand-in and signs the seed's user in. */
    private static void signIn() {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        // The tokens go to the same AccessRepository the pages read from, and getMe blocks until
        // the user has loaded.
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
    }

    @Test
    public void showsTheProductWithItsExhibitorAndKeepsItsBookmark() throws Exception {
        signIn();

        AppCompatActivity page = open("product-difference-engine");
        List<String> texts = textsOnceShown(page, "Analytical Engine");
        // the header, the product's exhibitor, and the products of the same category under their title
        assertTrue(texts.toString(), texts.contains("Difference Engine") && texts.contains("Analytical Engines")
                && texts.contains("Analytical Engine") && texts.contains("Bombe") && texts.contains("Similar products"));
        // The test expects a product outside the page's category to be left out of the similar
        // products.
        assertFalse(texts.toString(), texts.contains("A-0 Compiler"));

        clickText(page.getWindow().getDecorView(), "Bookmark");
        // The label change shows the bookmark was applied on the page itself.
        texts = textsOnceShown(page, "Remove bookmark");
        assertTrue(texts.toString(), texts.contains("Remove bookmark"));

        // the bookmark is kept: the page opened again shows it
        texts = textsOnceShown(open("product-difference-engine"), "Remove bookmark");
        assertTrue(texts.toString(), texts.contains("Remove bookmark"));
    }

    @Test
    public void aBookmarkTheServerRefusesIsUndone() throws Exception {
        signIn();

        AppCompatActivity page = open("product-difference-engine");
        List<String> before = textsOnceShown(page, "Analytical Engine");
        // the product is gone from the server, so its bookmark is refused
        ApiStandIn.store().getProducts().removeIf(p -> "product-difference-engine".equals(p.get("id")));
        // Counts toasts shown so far, so that only a toast raised by this click counts below.
        int toasts = ShadowToast.shownToastCount();
        clickText(page.getWindow().getDecorView(), "Bookmark");
        // Polls up to 400 times, 25ms each, until a new toast appears, and stops as soon as one
        // does.
        for (int i = 0; i < 400 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // One more pass of the looper lets the page put the header back after the toast was
        // raised.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));

        // the error is told and the header is back to the bookmark the server keeps
        assertTrue(ShadowToast.shownToastCount() > toasts);
        List<String> texts = new ArrayList<>();
        collectTexts(page.getWindow().getDecorView(), texts);
        // The page must show exactly the texts it showed before the click, in the same order,
        // which means the bookmark label was reverted.
        assertEquals(before, texts);
    }

    private static AppCompatActivity open(String productId) {
        Intent intent = ProductCarouselActivity.createIntent(RuntimeEnvironment.getApplication(), productId, "event-summit");
        return Robolectric.buildActivity(ProductCarouselActivity.class, intent).setup().get();
    }

    /**
     * Clears and collects the texts again on each try until the awaited text is among them. After
     * 400 tries it returns the last snapshot without throwing, so callers must assert on what it
     * returns.
     */
    public static List<String> textsOnceShown(AppCompatActivity activity, String awaited) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400 && !texts.contains(awaited); i++) {
            // Sleeps before moving the looper forward, so work from background threads has time to
            // post its results before they are read.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts.clear();
            collectTexts(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    public static void collectTexts(View view, List<String> texts) {
        // Only the TextView's own visibility is checked, and the walk still goes into hidden
        // groups, so a visible TextView inside a gone parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static boolean clickText(View view, String text) {
        // Needs an exact text match, unlike a substring search, and the view must be shown, which
        // includes its ancestors.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            // the row the text is in takes the tap when the text itself does not
            View tapped = view;
            // Climbs to the nearest view that has a click listener. If none has one, it clicks the
            // topmost view reached.
            while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
                tapped = (View) tapped.getParent();
            }
            // Returns performClick's result, which is true only when a listener ran, and this ends
            // the search at the first match in depth-first order.
            return tapped.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
