/*
 * Covers the Me tab of the main screen for signed-in and guest users. This includes the header and
 * buttons, logging out, profile masks, opening one's own profile and the dialog shown when the app
 * and server languages differ. Each test starts ApiStandIn and takes the app's AccessRepository.
 * Tests that need a user call signIn, which stores issued tokens and waits for the profile. The
 * static helpers openMeTab, shownFragment, awaitUntil and text are shared with other test classes.
 * They drive the app from its splash screen through the bottom navigation and poll the main looper
 * until an asynchronous condition holds.
 */
package com.dravono.apps.android.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.person.mask.MaskedProfileFragment;
import com.dravono.apps.android.ui.person.mask.ProfileMask;
import com.dravono.apps.android.ui.product.ProductPageTest;
import com.dravono.apps.android.ui.me.settings.SettingsFragment;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.web.web.WebViewFragment;
import com.dravono.apps.feature.login.LoginWebViewActivity;
import com.dravono.apps.feature.login.welcome.WelcomeActivity;
import com.dravono.apps.legacy.manager.network.NetworkManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import q.rorbin.badgeview.QBadgeView;
import standin.api.ApiStandIn;

/** The Me tab of the main screen: the signed-in user's header and buttons, logging in and out, the help pages. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Set again for every test in setUp.
     */
    private DravonoApp app;
    private AccessRepository access;

    @Before
    public void setUp() {
        ApiStandIn.start();
        app = (DravonoApp) RuntimeEnvironment.getApplication();
        access = app.getConfig();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void showsTheSignedInUserAndOpensTheHelpPages() throws Exception {
        signIn();
        MeFragment me = openMeTab();
        View view = me.requireView();
        // Both the name and the exhibitor button depend on loaded data, so the test waits for both
        // before reading the rest of the header.
        awaitUntil(() -> "Ada Lovelace".equals(text(view, R.id.userName)) && view.findViewById(R.id.exhibitorButton).isShown());

        assertEquals("Programme lead", text(view, R.id.firstTitle));
        assertEquals("Analytical Engines", text(view, R.id.company));
        // The letter is the first letter of the user's name read above.
        assertEquals("A", text(view, R.id.nameLetter));
        // Ada is in an exhibitor team and organizes an event
        assertTrue(view.findViewById(R.id.organizerButton).isShown());
        assertTrue(view.findViewById(R.id.logoutButton).isShown());
        assertEquals(View.GONE, view.findViewById(R.id.loginButton).getVisibility());
        // Only the end of the label is compared, so the text in front of the version is not
        // checked.
        assertTrue(text(view, R.id.buildVersion).endsWith(" 4.22.1-1 / 4220101"));

        view.findViewById(R.id.termsOfUseButton).performClick();
        Fragment shown = shownFragment(me.requireActivity());
        assertTrue(String.valueOf(shown), shown instanceof WebViewFragment);
        // The web fragment receives its address and title as arguments, both read from string
        // resources.
        assertEquals(app.getString(R.string.url_terms_of_use), shown.requireArguments().getString("url"));
        assertEquals(app.getString(R.string.me_terms_of_use), shown.requireArguments().getString("title"));

        // Back returns to the Me tab. The shown fragment is looked up again rather than reusing
        // the me reference.
        me.requireActivity().onBackPressed();
        ((MeFragment) shownFragment(me.requireActivity())).requireView().findViewById(R.id.settingsButton).performClick();
        assertTrue(shownFragment(me.requireActivity()) instanceof SettingsFragment);
    }

    @Test
    public void theHeaderOpensTheUsersOwnProfile() throws Exception {
        signIn();
        MeFragment me = openMeTab();
        View view = me.requireView();
        // A loaded user in the view model's state is needed for the header click to have a profile
        // to open.
        awaitUntil(() -> "Ada Lovelace".equals(text(view, R.id.userName)) && me.getViewModel().getCurrentState().getUser() != null);

        view.findViewById(R.id.profileHeader).performClick();
        Intent profile = shadowOf(me.requireActivity()).getNextStartedActivity();
        assertEquals(PeopleCarouselActivity.class.getName(), profile.getComponent().getClassName());
        // The carousel is built from the captured intent so it gets the user and event extras the
        // click put in.
        PeopleCarouselActivity carousel = Robolectric.buildActivity(PeopleCarouselActivity.class, profile).setup().get();
        View page = carousel.getWindow().getDecorView();
        // her own profile: the card offers editing, not connecting
        awaitUntil(() -> page.findViewById(R.id.editButton) != null && page.findViewById(R.id.editButton).isShown());
        assertEquals("Ada Lovelace", text(page, R.id.name));
        assertEquals(View.GONE, page.findViewById(R.id.connectButton).getVisibility());
    }

    @Test
    public void guestSeesTheLoginButtonWhichOpensTheWebLogin() throws Exception {
        // With access cleared and signIn not called, the Me tab opens as a guest.
        access.clearAccess();
        MeFragment me = openMeTab();
        View view = me.requireView();

        assertEquals(View.GONE, view.findViewById(R.id.profileHeader).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.logoutButton).getVisibility());
        view.findViewById(R.id.loginButton).performClick();
        Intent login = shadowOf(me.requireActivity()).getNextStartedActivity();
        assertEquals(LoginWebViewActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void logOutReturnsToTheWelcomeScreenAndClearsTheSession() throws Exception {
        signIn();
        MeFragment me = openMeTab();
        me.requireView().findViewById(R.id.logoutButton).performClick();
        // The logout click opens a confirmation dialog. Only its positive button actually logs
        // out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Logging out finishes asynchronously. The app-level shadow records the restart, which is
        // what the test waits for.
        awaitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNull(access.getAccessToken());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restarted splash finds no session and goes to the welcome screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // No cached user is left after logout.
        assertNull(access.getSelfUser());
    }

    @Test
    public void aProfileMaskShowsOnTheTabAndTheHeader() throws Exception {
        signIn();
        MeFragment me = openMeTab();
        MainActivity main = (MainActivity) me.requireActivity();
        // The mask is set directly on the activity's communicator instead of through an event
        // page; only one of its fields is non-null.
        main.maskedPersonCommunicator.setMask(new ProfileMask(null, "Ada", null, null, null, null, null, null, null, null));
        // Runs the posted updates so the tab badge and header react to the new mask.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup meTab = main.findViewById(R.id.bottomNavigationView).findViewById(R.id.meFragment);
        // The badge is expected as the last child of the tab's view, so the last child is checked.
        assertTrue(meTab.getChildAt(meTab.getChildCount() - 1) instanceof QBadgeView);
        assertTrue(me.requireView().findViewById(R.id.maskIndicator).isShown());
    }

    @Test
    public void afterAnEventPageWithAChangedEventProfileTheHeaderOpensItsChangesWhichAreApplied() throws Exception {
        // the legacy NetworkManager keeps its clients in static fields: drop those an earlier test's app built
        Field instance = NetworkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static field is set to null through reflection before signing in.
        instance.set(null, null);
        signIn();
        // Launching through the splash gives MainActivity the intent a real start would.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Ada's event profile at Compute Summit waits for her (another job)
        ProductPageTest.textsOnceShown(main, "Compute Summit");
        assertTrue(ProductPageTest.clickText(main.getWindow().getDecorView(), "Compute Summit"));
        ProductPageTest.textsOnceShown(main, "Programme");
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.meFragment);
        // Switching tabs makes the Me tab the current destination of the NavHost.
        MeFragment me = (MeFragment) shownFragment(main);
        // Waits until three things hold: the mask indicator is shown, the view model has the event
        // profile, and the user is loaded. The header click needs all three.
        awaitUntil(() -> me.requireView().findViewById(R.id.maskIndicator).isShown() && me.getViewModel().getProfile() != null
                && me.getViewModel().getCurrentState().getUser() != null);

        me.requireView().findViewById(R.id.profileHeader).performClick();
        assertTrue(shownFragment(main) instanceof MaskedProfileFragment);
        // The expected line is the masked-profile string resource formatted with the event job
        // title.
        String job = main.getString(R.string.masked_profile_event, "Keynote speaker");
        assertTrue(ProductPageTest.textsOnceShown(main, job).contains(job));
        shownFragment(main).requireView().findViewById(R.id.applyButton).performClick();
        // Applying writes the job title to the server's user record and returns to the Me tab; the
        // test polls until both are true.
        awaitUntil(() -> "Keynote speaker".equals(ApiStandIn.store().user("user-ada").get("jobTitle")) && shownFragment(main) instanceof MeFragment);
        // Once the changes are applied, the mask indicator is hidden.
        assertFalse(me.requireView().findViewById(R.id.maskIndicator).isShown());
    }

    @Test
    public void languageMismatchKeepsTheAppLanguageOnTheServer() throws Exception {
        signIn();
        // The app language is set to one the server's record does not hold, so opening the tab
        // raises the mismatch dialog.
        app.sharedPreferencesManager.setAppLanguage("fr_FR");
        MeFragment me = openMeTab();
        awaitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's server-language button is labelled with the language the server holds.
        assertEquals(app.getString(R.string.settings_language_en_us), ((TextView) dialog.findViewById(R.id.backendLanguageButton)).getText());

        // Until a choice is made, the server keeps its own language.
        assertEquals("en_US", ApiStandIn.store().user("user-ada").get("language"));
        dialog.findViewById(R.id.appLanguageButton).performClick();
        // Picking the app language sends it to the server; the dialog must then be closed.
        awaitUntil(() -> "fr_FR".equals(ApiStandIn.store().user("user-ada").get("language")));
        assertFalse(dialog.isShowing());
        // later renders do not ask again
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.backendLanguageButton) != null).count());
    }

    @Test
    public void languageMismatchCanTakeTheServerLanguage() throws Exception {
        signIn();
        app.sharedPreferencesManager.setAppLanguage("fr_FR");
        MeFragment me = openMeTab();
        awaitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Taking the server's language stores it in the app's preferences and restarts
        // MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.backendLanguageButton).performClick();

        assertEquals("en_US", app.sharedPreferencesManager.getAppLanguage());
        assertEquals(MainActivity.class.getName(), shadowOf(me.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Stores the issued access and refresh tokens and blocks until the profile is loaded, so the
     * screens start with a user.
     */
    private void signIn() {
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
    }

    /** The app from its launcher screen, then the Me tab of the main screen. */
    public static MeFragment openMeTab() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper by 500 ms lets the splash post the start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        // Selecting the tab's item id navigates to the Me destination. shownFragment idles the
        // looper first, so navigation has finished when it is read.
        tabs.setSelectedItemId(R.id.meFragment);
        Fragment shown = shownFragment(main);
        assertTrue(String.valueOf(shown), shown instanceof MeFragment);
        return (MeFragment) shown;
    }

    /**
     * Idles the main looper so pending navigation and fragment transactions finish, then returns
     * the NavHost's current destination. This throws NullPointerException if the activity has no
     * primary navigation fragment.
     */
    public static Fragment shownFragment(androidx.fragment.app.FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets the stand-in's answers come in until the condition holds (or about ten seconds pass). */
    public static void awaitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 25 ms of real time for background threads, then advances the main
        // looper 20 ms so results posted to it run. 400 rounds give about ten seconds of sleep.
        // The condition is evaluated once more afterwards, so a timeout ends in a plain assertion
        // failure.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    public static String text(View root, int id) {
        // Throws NullPointerException if no view has the id, and ClassCastException if that view
        // is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
