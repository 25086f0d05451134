/*
 * Checks that NetworkModule.provideOkHttpClient sends the stored access token and ends the session
 * when the server refuses that token. setUp starts ApiStandIn, signs in there and stores both
 * tokens in a new SessionManager before building the client. tearDown stops the server. Each
 * request posts a GraphQL body to the configured API URL plus /graphql.
 */
package common.app.modules.core.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dravono.apps.data.SessionManager;
import com.google.gson.Gson;

import common.app.modules.core.AppConfig2;

import io.reactivex.rxjava3.observers.TestObserver;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;

/** The app's OkHttpClient reaches the API stand-in with the signed-in user's token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkModuleTest {
    /**
     * GraphQL request for the titles of up to ten events.
     */
    private static final String MY_EVENTS = "{\"query\":\"{ Core_events(first: 10) { nodes { title } } }\"}";

    /**
     * Only getApiUrl is read from this config. The other arguments just fill the constructor.
     */
    private final AppConfig2 config = new AppConfig2("com.example.apps.android.client",
            "https://client.login.app.example", "https://api.app.example", "wss://api.app.example/subscriptions",
            "https://chat-api.app.example/graphql", "wss://chat-api.app.example/subscriptions",
            "4.22.1-1", false, true, true, "client");
    private SessionManager sessionManager;
    private OkHttpClient client;

    @Before
    public void setUp() {
        ApiStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        sessionManager = new SessionManager(context, new Gson());
        String[] tokens = ApiStandIn.signIn();
        sessionManager.setAccessToken(tokens[0]);
        sessionManager.setRefreshToken(tokens[1]);
        // The client is built only after both tokens are stored.
        client = NetworkModule.provideOkHttpClient(sessionManager);
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    private Response postToCoreApi() throws Exception {
        return client.newCall(new Request.Builder()
                .url(config.getApiUrl() + "/graphql")
                .post(RequestBody.create(MY_EVENTS, MediaType.get("application/json")))
                .build()).execute();
    }

    @Test
    public void signedInUserGetsTheirEvents() throws Exception {
        // the app's own URL, answered by the stand-in for the user the token names
        try (Response response = postToCoreApi()) {
            assertEquals(200, response.code());
            // The signed-in user's events include "Compute Summit", the same title
            // BusinessCardTest passes to the scan.
            assertTrue(response.body().string().contains("Compute Summit"));
        }
    }

    @Test
    public void refusedTokenEndsTheSession() throws Exception {
        // Subscribed before the refusal, so the logged-out emission is recorded.
        TestObserver<Boolean> loggedOut = sessionManager.getLoggedOutObservable().test();
        // From here on the server refuses the tokens it issued.
        ApiStandIn.expireSessions();
        try (Response response = postToCoreApi()) {
            assertEquals(401, response.code());
        }
        // assertValue demands exactly one value. An earlier false or a second emission would
        // therefore fail the test.
        loggedOut.assertValue(true);
        assertFalse(sessionManager.isLoggedIn());
        // The access token is cleared as well as the logged-in flag.
        assertEquals(null, sessionManager.getAccessToken());
    }
}
