/*
 * Checks where the splash activity routes at launch for each session state. Each test stores a
 * session state through a SessionManager on the test application, then nextScreen builds the
 * splash, advances the main looper by 400 ms and reads the class of the activity it started. The
 * state therefore has to be written before nextScreen is called. setUp starts ApiStandIn before
 * every test and tearDown stops it after every test.
 */
package com.dravono.apps.android.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.data.SessionManager;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiStandIn;

/** The launcher screen sends a signed-in user or a guest to the main screen, anyone else to Welcome. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    private SessionManager session;

    @Before
    public void setUp() {
        ApiStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Fails early if the runner does not use DravonoApp, because the signed-in test casts the
        // application to it to reach getConfig.
        assertTrue(app instanceof DravonoApp);
        session = new SessionManager(app, new Gson());
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    /** The screen the splash opens after its 400 ms. */
    private String nextScreen() {
        // setup() drives the activity through create, start and resume, so any delayed routing is
        // already posted when the looper is advanced.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Robolectric records the started intent instead of launching it. If nothing was started,
        // getNextStartedActivity returns null and the next line throws, which fails the test.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void signedInGoesToMain() {
        // Index 0 of the sign-in answer is stored as the access token and index 1 as the refresh
        // token.
        String[] tokens = ApiStandIn.signIn();
        session.setAccessToken(tokens[0]);
        session.setRefreshToken(tokens[1]);
        // blockingFirst waits for the first user from the server, so the self user is stored
        // before the splash reads the session.
        session.setSafeSelfUser(((DravonoApp) RuntimeEnvironment.getApplication()).getConfig().getMe().blockingFirst());
        assertEquals("com.dravono.apps.android.ui.main.MainActivity", nextScreen());
    }

    @Test
    public void guestGoesToMain() {
        session.startGuestMode();
        assertEquals("com.dravono.apps.android.ui.main.MainActivity", nextScreen());
    }

    @Test
    public void signedOutGoesToWelcome() {
        // This test stores no tokens, user or guest mode, so Welcome is the expected screen.
        assertEquals("com.dravono.apps.feature.login.welcome.WelcomeActivity", nextScreen());
    }
}
