/*
 * Signs in against ApiStandIn and creates a video call room in a chat channel by running a query
 * through the server's Router directly. It opens VideoCallRoomActivity with the intent from
 * AppIntentFactory and checks the URL its WebView loaded. It then destroys the activity and polls
 * the server until the channel's newest message reports the room as ended. The room end happens
 * off the test thread, so the test waits with a bounded sleep loop.
 */
package com.dravono.apps.feature.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.core.data.AccessRepository;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiStandIn;
import standin.api.Router;
import standin.api.Viewer;

/**
 * The web video call room of a chat channel: the navigator's intent opens the room's page (a
 * Whereby room skips its media prompt), and closing the screen leaves the room, which ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallRoomActivityTest {

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void opensTheRoomsPageAndLeavesTheRoomOnClose() throws Exception {
        // The server starts inside the test, and tearDown stops it even when an assertion fails.
        ApiStandIn.start();
        DravonoApp app = (DravonoApp) RuntimeEnvironment.getApplication();
        AccessRepository access = app.getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // The user is loaded before the activity is built, so the room opens for a signed-in user.
        access.getMe().blockingFirst();
        // The room is created as user-ada in the lobby channel; its id is read from
        // data.createVideoCallRoom.id in the answer.
        String roomId = (String) ((Map<?, ?>) chat("mutation { createVideoCallRoom(asUserId: \"user-ada\", "
                + "channelId: \"channel-summit-lobby\", provider: WHEREBY) { id } }").get("createVideoCallRoom")).get("id");

        Intent intent = new AppIntentFactory().createVideoCallRoomIntent(app, "https://team.whereby.com/lobby?embed", roomId);
        ActivityController<VideoCallRoomActivity> room = Robolectric.buildActivity(VideoCallRoomActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = findWebView(room.get().getWindow().getDecorView());
        // The loaded URL keeps the given path and query with "&skipMediaPermissionPrompt"
        // appended; the actual URL is the failure message.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/lobby?embed&skipMediaPermissionPrompt"));

        // Destroying the activity is what makes it leave the room. The ended flag shows up on the
        // server later, so it is polled.
        room.pause().stop().destroy();
        // Up to 400 checks at 25 ms apart give about 10 seconds, stopping as soon as the room has
        // ended.
        for (int i = 0; i < 400 && !roomHasEnded(); i++) {
            Thread.sleep(25);
        }
        // Fails if the polling loop timed out without seeing the room end.
        assertEquals(true, roomHasEnded());
    }

    private static boolean roomHasEnded() {
        // Reads only the newest message of the channel, expected to be the call's message; get(0)
        // throws if the channel has none.
        List<?> messages = (List<?>) chat("{ messages(channelId: \"channel-summit-lobby\", asUserId: \"user-ada\", "
                + "pagination: {limit: 1}) { videoCallRoom { hasEnded } } }").get("messages");
        return (Boolean) ((Map<?, ?>) ((Map<?, ?>) messages.get(0)).get("videoCallRoom")).get("hasEnded");
    }

    private static Map<?, ?> chat(String query) {
        // Runs the query straight against the server's store as viewer user-ada without going over
        // the network, and returns the answer's data map.
        Map<String, Object> answer = Router.Companion.execute(ApiStandIn.store(), query, null, Collections.emptyMap(), new Viewer("user-ada"));
        return (Map<?, ?>) answer.get("data");
    }

    /**
     * Searches depth-first and returns the first WebView in child order, or null if the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = findWebView(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }
}
