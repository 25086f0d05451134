/*
 * Checks that a session ApiStandIn refuses sends the app to SessionExpiredActivity with the stored
 * access token cleared. It also checks that the expired screen's login button starts the welcome
 * screen. The server is started before and stopped after every test.
 */
package com.dravono.apps.android.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.core.data.AccessRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiStandIn;

/** A session the API refuses opens the session-expired screen, whose button leads to signing in again. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {
    @Before
    public void setUp() {
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void refusedSessionOpensSessionExpired() {
        DravonoApp app = (DravonoApp) RuntimeEnvironment.getApplication();
        AccessRepository access = app.getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Sessions are expired after the tokens are saved, so the next profile request made with
        // them is refused.
        ApiStandIn.expireSessions();

        // test() subscribes without throwing on error. awaitDone waits up to ten seconds for the
        // request to end either way, so the refusal's effects are in place before the assertions.
        access.getMe().test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SessionExpiredActivity.class.getName(), opened.getComponent().getClassName());
        // The refusal must also have removed the saved access token.
        assertTrue(access.getAccessToken() == null);
    }

    @Test
    public void loginButtonOpensWelcome() {
        // Built on its own, with no session set up; the button's behaviour does not need one here.
        SessionExpiredActivity activity = Robolectric.buildActivity(SessionExpiredActivity.class).setup().get();
        activity.findViewById(ResourceIds.loginButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dravono.apps.feature.login.welcome.WelcomeActivity", next.getComponent().getClassName());
    }
}
