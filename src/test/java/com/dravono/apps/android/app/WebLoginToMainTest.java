/*
 * Robolectric tests of sign-in up to the main screen. Tokens from a web login, a magic link or a
 * registration link lead into SignupOnboardingActivity, which may ask for a password, a profile or
 * a picture before it starts MainActivity. ApiStandIn answers the app's requests from its Store;
 * the tests prepare the Store's user maps before the flow and read them afterwards to see what the
 * app saved on the server. waitFor polls by running the main looper and sleeping between checks,
 * while find and findVisible search the shown view tree.
 */
package com.dravono.apps.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.data.SessionManager;
import com.dravono.apps.legacy.core.ViewIds;
import com.dravono.apps.legacy.manager.network.NetworkManager;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;
import com.dravono.apps.legacy.views.AnimatedMessageView;
import com.dravono.apps.legacy.views.InputFieldView;
import com.dravono.apps.legacy.views.InputRoundedCornerView;
import com.dravono.apps.legacy.views.ProfileFormView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.response.UserListResponse;
import standin.api.ApiStandIn;
import standin.api.Store;

/**
 * The end of the web login: a signed-in user comes back from the web page with tokens
 * (SignUpActivity), the legacy onboarding saves them, loads the profile, finds it complete and
 * opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLoginToMainTest {

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        // NetworkManager keeps its clients in a static field, built once per process from the first
        // application's OkHttpClient; each test runs a new application, so the clients are rebuilt.
        Field instance = NetworkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void existingUserBackFromWebLoginReachesMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signIn gives the access token first and the refresh token second, as the session
        // assertions below show.
        String[] tokens = ApiStandIn.signIn();

        backFromWebLogin(app, tokens);
        // waitFor returns the first activity the application starts, or null once its rounds run
        // out, which assertNotNull then reports.
        Intent next = waitForNextScreen(app);
        assertNotNull("the onboarding opened no screen", next);
        assertEquals("com.dravono.apps.android.ui.main.MainActivity", next.getComponent().getClassName());

        // A new SessionManager over the same application reads back what the onboarding kept.
        SessionManager session = new SessionManager(app, new Gson());
        assertEquals(tokens[0], session.getAccessToken());
        assertEquals(tokens[1], session.getRefreshToken());
        // The saved self user must carry the store's self id, showing that the profile was loaded
        // and kept, not only the tokens.
        assertEquals(ApiStandIn.store().getSelfId(), session.getSafeSelfUser().getUserId());
    }

    /**
     * A new user (only an e-mail and a password) fills in the profile step, passes the picture
     * step and reaches the main screen; the profile is saved on the server.
     */
    @Test
    public void newUserFillsInProfileThenReachesMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user is added with only an id, an e-mail and a password, so the profile step starts
        // empty. The map object itself goes into the store's list, so the final assertions see
        // what the server wrote into it.
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", "user-new");
        user.put("email", "new@example.com");
        user.put("password", "first-password-1");
        ApiStandIn.store().getUsers().add(user);
        Store.Tokens issued = ApiStandIn.store().issueTokens("user-new");
        String[] tokens = {issued.getAccessToken(), issued.getRefreshToken()};

        SignupOnboardingActivity onboarding = backFromWebLogin(app, tokens);
        // The form is found only once it is shown, so this also waits for the onboarding to reach
        // the profile step.
        ProfileFormView form = waitFor(() -> find(onboarding.getWindow().getDecorView(), ProfileFormView.class));
        type(form, ViewIds.firstNameInput, "Mary");
        type(form, ViewIds.lastNameInput, "Somerville");
        type(form, ViewIds.jobInput, "Astronomer");
        type(form, ViewIds.organizationInput, "Royal Society");
        // After typing, the view with id skip is clicked to leave the profile step; the assertions
        // below show the typed values still reach the server.
        onboarding.findViewById(com.dravono.apps.android.sparkchange.R.id.skip).performClick();

        // the picture step: its title text moves on without a picture
        View decor = onboarding.getWindow().getDecorView();
        // Returns null, so waiting goes on, until an AnimatedMessageView is shown and a shown view
        // with id title_text exists. That view is then clicked to leave the picture step without a
        // picture.
        View next = waitFor(() -> find(decor, AnimatedMessageView.class) == null ? null
                : findVisible(decor, com.dravono.apps.android.sparkchange.R.id.title_text));
        next.performClick();
        Intent main = waitForNextScreen(app);
        assertNotNull("the onboarding opened no screen", main);
        assertEquals("com.dravono.apps.android.ui.main.MainActivity", main.getComponent().getClassName());
        assertEquals("Mary", user.get("firstName"));
        assertEquals("Somerville", user.get("lastName"));
        assertEquals("Astronomer", user.get("jobTitle"));
        assertEquals("Royal Society", user.get("organization"));
    }

    /**
     * A user who has no password yet is asked for one: a weak one is refused with the server's
     * WEAK_PASSWORD message, a good one is stored and the main screen opens.
     */
    @Test
    public void userWithoutPasswordChoosesOneThenReachesMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store.Tokens issued = ApiStandIn.store().issueTokens("user-grace");
        // This user's map has no password, so the onboarding stops at the password field; the map
        // is kept to check what the server stores.
        Map<String, Object> grace = ApiStandIn.store().user("user-grace");

        SignupOnboardingActivity onboarding = backFromWebLogin(app, new String[]{issued.getAccessToken(), issued.getRefreshToken()});
        InputFieldView password = waitFor(() -> find(onboarding.getWindow().getDecorView(), InputFieldView.class));
        // Eight lowercase letters are sent first and must be refused.
        choosePassword(password, "abcdefgh");
        String refused = onboarding.getString(com.dravono.apps.android.sparkchange.R.string.signup_error_weak_password);
        // The lambda returns the message only once the latest toast shows it, so waitFor keeps
        // polling until then.
        assertEquals(refused, waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()) ? refused : null));
        // The refused password never reaches the store.
        assertNull(grace.get("password"));

        choosePassword(password, "compilers-1952");
        Intent main = waitForNextScreen(app);
        assertNotNull("the onboarding opened no screen", main);
        assertEquals("com.dravono.apps.android.ui.main.MainActivity", main.getComponent().getClassName());
        // The accepted password is the one the store now holds for the user.
        assertEquals("compilers-1952", grace.get("password"));
    }

    /**
     * A user without a picture crops one on the picture step: it is uploaded, becomes the
     * profile's photo on the server, and the main screen opens.
     */
    @Test
    public void pictureStepUploadsTheCroppedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignupOnboardingActivity onboarding = alanAtThePictureStep(app);
        Map<String, Object> user = ApiStandIn.store().user("user-alan");
        // The picture file is written into the app's cache directory with a few bytes, to be
        // handed over as the crop result.
        File cropped = new File(app.getCacheDir(), "cropped");
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // the crop screen's answer (request code 6709, the cropped file in EXTRA_OUTPUT)
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        // onActivityResult is protected in Activity, so it is reached by reflection; invoking it
        // on the onboarding runs the onboarding's own override.
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(onboarding, 6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));

        Intent main = waitForNextScreen(app);
        assertNotNull("the onboarding opened no screen", main);
        assertEquals("com.dravono.apps.android.ui.main.MainActivity", main.getComponent().getClassName());
        // The store's photoUrl must point under ApiStandIn's media path, showing that the upload
        // finished and the profile was updated; its value is printed if not.
        assertTrue(String.valueOf(user.get("photoUrl")), String.valueOf(user.get("photoUrl")).startsWith(ApiStandIn.url() + "/media/"));
    }

    /** Taking the picture with the camera app: the file it is to write is handed to it as a content URI it can open. */
    @Test
    public void pictureStepHandsTheCameraAFileItCanWrite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An activity is registered for ACTION_IMAGE_CAPTURE so that a capture intent resolves to
        // a camera app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.CaptureActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Camera and storage permissions are granted up front so no permission prompt interrupts
        // the flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        SignupOnboardingActivity onboarding = alanAtThePictureStep(app);
        AnimatedMessageView card = find(onboarding.getWindow().getDecorView(), AnimatedMessageView.class);
        // The card's click listener is called directly, then item 1 of the dialog it opens is
        // clicked, which this test expects to start the capture.
        card.clickListener.onClick(card);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        Intent capture = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content URI, not a file one.
        assertEquals("content", output.getScheme());
        // Writing through the content resolver proves the URI can be opened for output; a failure
        // throws and fails the test.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }

    /** A magic link (key and secret) signs the user in, loads the profile and opens the main screen. */
    @Test
    public void magicLinkSignsInThenReachesMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The link is made explicit to the onboarding activity, with the key and the secret as
        // query parameters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://login?key=ada@analytical.example&secret=s3cret"), app,
                SignupOnboardingActivity.class);
        Robolectric.buildActivity(SignupOnboardingActivity.class, link).setup();

        Intent main = waitForNextScreen(app);
        assertNotNull("the onboarding opened no screen", main);
        assertEquals("com.dravono.apps.android.ui.main.MainActivity", main.getComponent().getClassName());
        SessionManager session = new SessionManager(app, new Gson());
        // The access token the session kept must belong to the store's self user, showing that the
        // link's sign-in issued it.
        assertEquals(ApiStandIn.store().getSelfId(), ApiStandIn.store().userOfAccessToken(session.getAccessToken()));
        assertEquals(ApiStandIn.store().getSelfId(), session.getSafeSelfUser().getUserId());
    }

    /** An eventapp://registration link from outside goes through DeepLinkDispatch's activity to the onboarding. */
    @Test
    public void registrationLinkReachesTheOnboarding() {
        Application app = RuntimeEnvironment.getApplication();
        String[] tokens = ApiStandIn.signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("eventapp://registration/signup?access_token=" + tokens[0] + "&refresh_token=" + tokens[1]));
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        // Each activity is built from the intent the previous one started: DeepLinkActivity, then
        // SignUpActivity, then the onboarding.
        Intent signUp = shadowOf(app).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        Robolectric.buildActivity(SignUpActivity.class, signUp).setup();
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        assertEquals(SignupOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // The tokens from the link's query travel on as the access_token and refresh_token extras.
        assertEquals(tokens[0], onboarding.getStringExtra("access_token"));
        assertEquals(tokens[1], onboarding.getStringExtra("refresh_token"));
    }

    /** A profile whose connection counts come as JSON nulls is still read, with counts of 0. */
    @Test
    public void profileWithNullConnectionCountsIsRead() {
        // In this JSON, userConnections is null and commonConnections has a null pageInfo; both
        // counts must still come out as 0.
        UserListResponse response = new UserListResponse(JsonParser.parseString("{\"data\":{\"user\":{\"id\":\"u1\","
                + "\"firstName\":\"Ada\",\"userConnections\":null,\"commonConnections\":{\"pageInfo\":null}}}}").getAsJsonObject());
        assertEquals("Ada", response.currentUser.firstName);
        assertEquals(0, response.currentUser.connectionCount);
        assertEquals(0, response.currentUser.commonConnectionCount);
    }

    private static void choosePassword(InputFieldView field, String password) {
        type(field, com.dravono.apps.android.sparkchange.R.id.input, password);
        // The typed password is submitted through the field's action button.
        field.findViewById(com.dravono.apps.android.sparkchange.R.id.action_button).performClick();
    }

    /** SignUpActivity as the web login's redirect opens it (LoginNavigator.createLoginIntent), then the onboarding it starts. */
    private static SignupOnboardingActivity backFromWebLogin(Application app, String[] tokens) {
        // The arguments pass tokens[1] before tokens[0]; existingUserBackFromWebLoginReachesMain
        // checks that tokens[0] still ends up as the access token.
        Intent login = new AppIntentFactory().createLoginIntent(app, tokens[1], tokens[0], false);
        Robolectric.buildActivity(SignUpActivity.class, login).setup();
        // SignUpActivity must start the onboarding as soon as it is set up, so the next started
        // activity is checked before the onboarding is built from it.
        Intent onboarding = shadowOf(app).getNextStartedActivity();
        assertEquals(SignupOnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        return Robolectric.buildActivity(SignupOnboardingActivity.class, onboarding).setup().get();
    }

    /** Alan, who has a password but no picture yet, back from the web login on the onboarding's picture step. */
    private static SignupOnboardingActivity alanAtThePictureStep(Application app) throws Exception {
        Map<String, Object> user = ApiStandIn.store().user("user-alan");
        // The photo is removed so that the picture step shows. A password is set so that the step
        // shown to users without one does not come first.
        user.remove("photoUrl");
        user.put("password", "enigma-1912");
        Store.Tokens issued = ApiStandIn.store().issueTokens("user-alan");
        SignupOnboardingActivity onboarding = backFromWebLogin(app, new String[]{issued.getAccessToken(), issued.getRefreshToken()});
        // Returns once an AnimatedMessageView, which these tests take as the sign of the picture
        // step, is shown.
        waitFor(() -> find(onboarding.getWindow().getDecorView(), AnimatedMessageView.class));
        return onboarding;
    }

    private static Intent waitForNextScreen(Application app) throws Exception {
        return waitFor(() -> shadowOf(app).getNextStartedActivity());
    }

    /** Lets the main thread and the stand-in's replies (io threads) run until the value is there. */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        // Runs up to 200 rounds. Each round runs the main looper 100 ms ahead, checks the value,
        // then sleeps 50 ms so background replies can land; null comes back after about 10 seconds
        // of sleeping.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.call();
            if (result != null) return result;
            Thread.sleep(50);
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // isShown needs the view and every ancestor to be visible, so hidden views of the type are
        // skipped. The search is depth first and returns the first match in child order.
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findVisible(View root, int id) {
        // The same depth-first search as find, but matching by id.
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findVisible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void type(View form, int inputId, String text) {
        // The rounded input is looked up by id inside the given view, then its inner text field by
        // ViewIds.inputField. setText notifies the field's text listeners as typing would.
        InputRoundedCornerView input = form.findViewById(inputId);
        ((TextView) input.findViewById(com.dravono.apps.legacy.core.ViewIds.inputField)).setText(text);
    }
}
