/*
 * Exercises the screens reached from the Me tab: settings (online status, web account page,
 * theme), the language picker and the swapcode screen, all against ApiStandIn. setUp starts the
 * server, signs in its default user, waits for the profile and opens the Me tab through the splash
 * and main screens using MeTabTest's helpers. Results are checked on both sides: widget state,
 * toasts and saved preferences in the app, and the user record held by ApiStandIn.
 */
package com.dravono.apps.android.ui.me;

import static com.dravono.apps.android.ui.me.MeTabTest.awaitUntil;
import static com.dravono.apps.android.ui.me.MeTabTest.openMeTab;
import static com.dravono.apps.android.ui.me.MeTabTest.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.me.language.HeaderItem;
import com.dravono.apps.android.ui.me.language.LanguageFragment;
import com.dravono.apps.android.ui.me.language.LanguageItem;
import com.dravono.apps.android.ui.me.language.LanguageListItem;
import com.dravono.apps.android.ui.me.language.SupportedLanguage;
import com.dravono.apps.android.ui.me.settings.SettingsFragment;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.feature.scan.swapcode.SwapcodeFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiStandIn;

/** From the Me tab: the settings (online status, theme), the language picker and my swapcode. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {
    /**
     * These fields are set again in setUp for every test; me is the Me tab fragment that
     * openSettings clicks through.
     */
    private DravonoApp app;
    private AccessRepository access;
    private MeFragment me;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        app = (DravonoApp) RuntimeEnvironment.getApplication();
        access = app.getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
        me = openMeTab();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void hidingTheOnlineStatusIsSentAndRefusedOffline() throws Exception {
        SettingsFragment settings = openSettings();
        CompoundButton online = settings.requireView().findViewById(R.id.onlineStatusSwitch);
        // The switch becomes checked once the profile arrives. Waiting first keeps the click from
        // racing that load.
        awaitUntil(online::isChecked);

        // The current network info is kept so it can be restored for the second half of the test.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network info makes code that asks ConnectivityManager see the device as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        online.performClick();
        // Runs the click's posted work so the switch, toast and server are in their final offline
        // state before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // offline: the switch goes back, the error is shown, the server keeps the status shown
        assertTrue(online.isChecked());
        assertEquals(app.getString(R.string.error_offline_message), ShadowToast.getTextOfLatestToast());
        // The server's profile still has the status shown, so no request went out.
        assertFalse(access.getMe().blockingFirst().getHidePresenceStatus());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        online.performClick();
        // With the network back, the same click reaches the server, and the test polls until the
        // server's profile reports the status as hidden.
        awaitUntil(() -> access.getMe().blockingFirst().getHidePresenceStatus());
    }

    @Test
    public void theAccountPageOpensOnTheAppsWebAddress() throws Exception {
        SettingsFragment settings = openSettings();
        // The view model's app config loads asynchronously; the test waits for it so the button
        // click has it available.
        awaitUntil(() -> settings.getViewModel().getAppConfig() != null);
        settings.requireView().findViewById(R.id.webSettingsButton).performClick();
        // The address arrives as the "url" extra of the next activity the app starts.
        assertEquals("https://app.example/settings", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theDarkThemeIsSavedAndApplied() throws Exception {
        SettingsFragment settings = openSettings();
        // One click is checked for three effects: the stored theme mode, the process-wide
        // AppCompat night mode and a restart of MainActivity.
        settings.requireView().findViewById(R.id.themeDark).performClick();

        assertEquals(2, settings.preferencesManager.getThemeMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingALanguageUpdatesTheProfile() throws Exception {
        openSettings().requireView().findViewById(R.id.languageButton).performClick();
        Fragment shown = shownFragment(me.requireActivity());
        assertTrue(String.valueOf(shown), shown instanceof LanguageFragment);
        LanguageFragment picker = (LanguageFragment) shown;
        // The rows come from the view model's state, which starts null or empty until the
        // languages are loaded.
        awaitUntil(() -> picker.getViewModel().getCurrentState() != null && !picker.getViewModel().getCurrentState().getLanguageList().isEmpty());
        List<LanguageListItem> rows = picker.getViewModel().getCurrentState().getLanguageList();
        // no event selected: every language is an interface-only one, under one header
        assertTrue(rows.get(0) instanceof HeaderItem);
        // One header plus one row per SupportedLanguage value; for example, with 5 values the list
        // has 6 rows.
        assertEquals(SupportedLanguage.values().length + 1, rows.size());

        RecyclerView list = picker.requireView().findViewById(R.id.recyclerView);
        // Stays -1 if no French row exists, and then the scroll and lookup below fail. If there
        // were several matches, the last one would win.
        int french = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof LanguageItem && ((LanguageItem) rows.get(i)).getLanguageEnum() == SupportedLanguage.FR_FR) {
                french = i;
            }
        }
        // Scrolling binds the row's view holder; findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        list.scrollToPosition(french);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(french).itemView.performClick();

        // the main screen is restarted on the save's thread, right after the language is kept
        awaitUntil(() -> "fr_FR".equals(picker.preferencesManager.getAppLanguage()) && shadowOf(app).peekNextStartedActivity() != null);
        // The server's record for the signed-in user now holds the chosen language code.
        assertEquals("fr_FR", ApiStandIn.store().user("user-ada").get("language"));
        // peekNextStartedActivity in the wait above left the intent in place;
        // getNextStartedActivity consumes it here.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScanItemShowsMySwapcode() throws Exception {
        // clickMenuItem sends the options item to the activity as a user tap would.
        shadowOf(me.requireActivity()).clickMenuItem(R.id.actionScan);
        Fragment shown = shownFragment(me.requireActivity());
        assertTrue(String.valueOf(shown), shown instanceof SwapcodeFragment);
        ImageView code = shown.requireView().findViewById(R.id.swapcode);
        // Glide stores its request under this tag on the target ImageView, so the tag appears once
        // loading has started.
        awaitUntil(() -> code.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        Object request = code.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The request's private model field holds what Glide was asked to load. It is read by
        // reflection, so the test depends on that field name.
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("https://images.app.example/swapcodes/user-ada.png", model.get(request));
    }

    /**
     * Clicks the Me tab's settings button and returns the destination shown. The cast throws
     * ClassCastException if any other fragment is shown.
     */
    private SettingsFragment openSettings() {
        me.requireView().findViewById(R.id.settingsButton).performClick();
        return (SettingsFragment) shownFragment(me.requireActivity());
    }
}
