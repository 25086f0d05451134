package com.dravono.apps.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.dravono.apps.android.app.SignUpActivity;
import com.dravono.apps.data.SessionManager;
import com.dravono.apps.feature.login.welcome.WelcomeActivity;
import com.dravono.apps.feature.login.welcome.WelcomeActivityTest;

import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiStandIn;

/**
 * The web login: the sign-in page (the stand-in) sends the web view back to eventapp://registration
 * with tokens; the screen then signs the user in itself or hands the tokens on to the sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWebViewActivityTest {
    @Before
    public void setUp() {
        // the welcome slides' animations advance with the test's clock only
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ApiStandIn.start();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    /** Opens the sign-in page in the screen's web view and follows its redirect back to the app. */
    private static boolean signIn(LoginWebViewActivity activity) throws Exception {
        // findWebView searches the activity's decor view for the first WebView it contains.
        WebView webView = WelcomeActivityTest.findWebView(activity.getWindow().getDecorView());
        String page = shadowOf(webView).getLastLoadedUrl();
        // The page is the failure message, so a wrong address shows up in the report.
        assertTrue(page, page.startsWith(ApiStandIn.url()));
        String redirect;
        // With redirects off, the response is the redirect itself and its Location header can be
        // read.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(page).build()).execute()) {
            redirect = response.header("Location");
        }
        // True means the screen's client took over the redirect instead of letting the web view
        // load it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(redirect));
    }

    @Test
    public void performLoginStoresTheSession() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The intent is built directly with the flag set to true, unlike the sign-up test, which
        // uses the intent the login button starts.
        Intent intent = LoginWebViewActivity.Companion.createIntent(welcome, welcome.getLoginParameter(), true);
        LoginWebViewActivity activity = Robolectric.buildActivity(LoginWebViewActivity.class, intent).setup().get();

        assertTrue(signIn(activity));
        // Polls for up to 200 rounds of 25 ms, about 5 seconds of real time, running main-looper
        // tasks each round while the sign-in completes off the main thread.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // the tokens the sign-in page issued, and the user they stand for
        SessionManager session = activity.getSessionManager();
        assertEquals(ApiStandIn.store().getSelfId(), ApiStandIn.store().userOfAccessToken(session.getAccessToken()));
        assertEquals(ApiStandIn.store().getSelfId(), session.getSelfId());
    }

    @Test
    public void signUpGetsTheTokens() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.loginButton).performClick();
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        LoginWebViewActivity activity = Robolectric.buildActivity(LoginWebViewActivity.class, intent).setup().get();

        assertTrue(signIn(activity));
        // Here the screen starts the sign-up instead of finishing, and passes the tokens along as
        // extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiStandIn.store().getSelfId(), ApiStandIn.store().userOfAccessToken(next.getStringExtra("access_token")));
    }

    /**
     * Builds the request that shouldOverrideUrlLoading receives: a main-frame GET marked as a
     * redirect, with no gesture and no headers, aimed at url.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
