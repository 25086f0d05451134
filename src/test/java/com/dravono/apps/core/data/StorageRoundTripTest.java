/*
 * Round-trips values through PreferencesManager, SessionManager and SimpleStorage. Each test
 * writes with one instance and then reads with a fresh instance on the same Context, which shows
 * the values were persisted and not only held in the writer. A plain Application is configured, so
 * the storage classes get only a Context and a Gson. The session test walks one store through
 * signed-in, guest and logged-out states in order, and each later step depends on what the earlier
 * one left behind.
 */
package com.dravono.apps.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dravono.apps.core.data.model.AppConfig;
import com.dravono.apps.data.SessionManager;
import com.dravono.apps.data.SessionMode;
import com.dravono.apps.data.model.SelfUser;
import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.TestObserver;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StorageRoundTripTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void preferencesSurviveANewInstance() {
        PreferencesManager preferences = new PreferencesManager(context, gson);
        // On fresh storage the theme mode defaults to 0 and no app config is stored.
        assertEquals(0, preferences.getThemeMode());
        assertNull(preferences.getAppConfig());

        preferences.setThemeMode(2);
        preferences.setSelectedEventId("event-1");
        preferences.setAlreadyLaunchedQrScanHint(true);
        preferences.setAppConfig(new AppConfig("app", true, 0xFF112233, null, null, null, "app.example"));

        // A new instance has to read the values from storage, because it shares nothing in memory
        // with the writer.
        PreferencesManager reread = new PreferencesManager(context, gson);
        assertEquals(2, reread.getThemeMode());
        assertEquals("event-1", reread.getSelectedEventId());
        assertTrue(reread.getAlreadyLaunchedQrScanHint());
        // The card hint was never set, so it stays false; setting the QR hint does not change it.
        assertFalse(reread.getAlreadyLaunchedCardScanHint());
        // assertEquals uses equals, so this passes only if AppConfig compares by value, since the
        // read-back object is a different instance.
        assertEquals(new AppConfig("app", true, 0xFF112233, null, null, null, "app.example"), reread.getAppConfig());
    }

    @Test
    public void sessionModesFollowWhatIsStored() {
        SessionManager session = new SessionManager(context, gson);
        assertEquals(SessionMode.LOGGED_OUT, session.getSessionMode());

        session.setAccessToken("access");
        session.setRefreshToken("refresh");
        // Tokens alone do not make the session logged in; the self user stored below is also
        // needed.
        assertFalse(session.isLoggedIn());
        session.setSafeSelfUser(new SelfUser("u1", "Ada", "King", Collections.singletonList("ada@example.com"), true,
                null, null, null, null, false));

        SessionManager reread = new SessionManager(context, gson);
        assertTrue(reread.isLoggedIn());
        assertEquals("u1", reread.getSelfId());
        // The name is the first and last name joined by one space, "Ada" and "King" becoming "Ada
        // King".
        assertEquals("Ada King", reread.getSafeSelfUser().getName());

        reread.startGuestMode();
        assertTrue(reread.isInGuestMode());
        // Starting guest mode drops the stored access token.
        assertNull(reread.getAccessToken());

        // The observer subscribes before notifyLoggedOut, so the emitted true is recorded for
        // assertValue.
        TestObserver<Boolean> loggedOut = reread.getLoggedOutObservable().test();
        reread.notifyLoggedOut(true);
        loggedOut.assertValue(true);
        // A fresh instance reads LOGGED_OUT, so the notification must also have cleared the stored
        // guest state.
        assertEquals(SessionMode.LOGGED_OUT, new SessionManager(context, gson).getSessionMode());
    }

    @Test
    public void simpleStorageKeepsJsonValues() {
        SimpleStorage storage = new SimpleStorage(context, gson);
        storage.put("config", new AppConfig("app", false, null, null, null, "team.example", null));
        // The team web domain is read back through a new instance, so the JSON form written by put
        // is parsed again.
        assertEquals("team.example", new SimpleStorage(context, gson).get("config", AppConfig.class).getTeamWebDomain());

        // Putting null for a key makes a later get of that key return null.
        storage.put("config", null);
        assertNull(storage.get("config", AppConfig.class));
    }
}
