package com.dravono.apps.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dravono.apps.data.SessionManager;
import com.dravono.apps.data.model.SelfUser;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.api.ApiStandIn;

/**
 * The start command (see README): starts the app under Robolectric from its launcher activity, with the
 * API stand-in running, follows it from screen to screen and writes a PNG of each screen under
 * target/screens/, printing the activity names. One run signed out, one with a signed-in session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Caps each run at five screens, so activities that keep starting one another still end the
     * run.
     */
    private static final int MAX_SCREENS = 5;

    @Before
    public void startServer() {
        // animations (the welcome carousel's slides) advance with settle()'s clock only; unpaused,
        // each frame moves the clock on and the looping carousel never lets the main looper idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ApiStandIn.start();
    }

    @After
    public void stopServer() {
        ApiStandIn.stop();
    }

    @Test
    public void signedOut() throws Exception {
        follow("signed-out");
    }

    @Test
    public void signedIn() throws Exception {
        String[] tokens = ApiStandIn.signIn();
        // Written before follow() starts the launcher activity, so the session is set before the
        // first screen opens.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication(), new Gson());
        session.setAccessToken(tokens[0]);
        session.setRefreshToken(tokens[1]);
        session.setSafeSelfUser(new SelfUser(ApiStandIn.store().getSelfId(), "Ada", "King",
                Collections.singletonList("ada@example.com"), true, null, null, null, null, false));
        follow("signed-in");
    }

    /** Launches the launcher activity and each activity it starts in turn, saving a PNG of each. */
    private void follow(String run) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<ActivityController<?>> open = new ArrayList<>();
        // Ends when no further activity was started or after MAX_SCREENS. Files are named
        // <run>-<step>-<SimpleName>.png.
        for (int step = 1; intent != null && step <= MAX_SCREENS; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            open.add(controller);
            settle();
            Activity activity = controller.get();
            File png = screenshot(activity, run + "-" + step + "-" + type.getSimpleName() + ".png");
            System.out.println("[start " + run + "] " + step + ": " + type.getName() + " -> " + png);
            // Takes the earliest started activity not yet taken; any others started in the same
            // step are followed in later steps.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Every activity stays open until the run ends, then all are closed in the order they were
        // opened.
        for (ActivityController<?> controller : open) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Lets the splash delay pass, then lets the replies of the API stand-in (on io threads) come in,
     * moving the clock a frame at a time so that views lay out what arrives.
     */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        // 30 rounds of 100 ms real sleep for the io threads, then 20 ms of clock: about 3 s of
        // waiting and 600 ms of looper clock in all.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, as for a decor not yet laid out; at least
        // 1 × 1 keeps the run going.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The system property screenshot.dir overrides the default folder target/screens.
        File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
        dir.mkdirs();
        File out = new File(dir, name);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
