package com.dravono.apps.feature.chat.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.chatapi.JoinVideoCallRoomMutation;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.feature.chat.ChatIds;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiStandIn;

/**
 * The seed's user joins the video call running in a channel (the chat API's join, as the chat room
 * sends it) and opens the call screen with the join data: it connects to the room, shows the other
 * participants' tiles before the user's own, puts the speaker first, toggles the microphone and the
 * camera, lists everyone in the participants dialog, and ends on the server's kickOut, leaving the
 * room.
 */
@RunWith(RobolectricTestRunner.class)
public class VonageVideoTest {

    private static final MediaType JSON = MediaType.get("application/json");
    private final OkHttpClient http = new OkHttpClient();

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void joiningTheChannelCallShowsTheRoomAndTheKickOutEndsIt() throws Exception {
        String url = ApiStandIn.start();
        String[] tokens = ApiStandIn.signIn();
        // The tokens are saved and the current user is loaded first, so the app knows its user
        // before the call screen opens.
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
        // The join data (session id, token, API key) comes from the chat API, exactly as the room
        // would request it, and feeds the call screen's intent.
        JsonObject join = joinRoom(url, tokens[0], "room-lobby-call");
        String sessionId = join.get("sessionId").getAsString();

        Intent intent = VonageVideoActivity.Companion.createIntentWithParams(RuntimeEnvironment.getApplication(),
                "room-lobby-call", sessionId, join.get("token").getAsString(), join.get("apiKey").getAsString(), null,
                Collections.emptyList());
        ActivityController<VonageVideoActivity> controller = Robolectric.buildActivity(VonageVideoActivity.class, intent).setup();
        VonageVideoActivity activity = controller.get();
        // the tiles and the participants are built on the main thread, where the streams arrive
        List<Boolean> onMain = new CopyOnWriteArrayList<>();
        // The subscription is made before the permissions are granted, so no participant emission
        // is missed. The list is copy-on-write because emissions could come from any thread. The
        // check further down requires that none arrived off the main thread.
        activity.getCommunicator().getParticipants().subscribe(p -> onMain.add(Looper.myLooper() == Looper.getMainLooper()));
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A zero-filled result array grants every requested permission, since PERMISSION_GRANTED
        // is 0.
        activity.onRequestPermissionsResult(250, permissions, new int[permissions.length]);

        // connected: the two others' tiles (camera on) before the user's own (camera and microphone off)
        waitFor(() -> tileNames(activity).size() == 3);
        assertEquals(List.of("Grace Hopper", "Alan Turing", "{image} You"), tileNames(activity));
        View mute = activity.findViewById(ChatIds.muteButton);
        View camera = activity.findViewById(ChatIds.disableVideoButton);
        // Activated means off: the user joins with the microphone and camera off, and each click
        // clears the state.
        assertTrue(mute.isActivated());
        assertTrue(camera.isActivated());

        // Alan speaks: his tile comes first
        post(url + "/video/" + sessionId + "/audio", "{\"userId\":\"user-alan\",\"level\":0.8}");
        waitFor(() -> tileNames(activity).get(0).equals("Alan Turing"));
        assertEquals(List.of("Alan Turing", "Grace Hopper", "{image} You"), tileNames(activity));

        // the microphone and the camera go on
        mute.performClick();
        waitFor(() -> !mute.isActivated());
        assertFalse(mute.isActivated());
        camera.performClick();
        waitFor(() -> !camera.isActivated());
        assertFalse(camera.isActivated());

        // a tap on a participant opens the dialog listing everyone by name
        activity.onItemClick(new UnknownParticipant("Alan Turing"));
        waitFor(() -> dialogNames(activity).size() == 3);
        // The dialog lists everyone in alphabetical order, including the user under her own name.
        assertEquals(List.of("Ada Lovelace", "Alan Turing", "Grace Hopper"), dialogNames(activity));
        assertFalse(onMain.contains(false));

        // the server's kickOut ends the call and the user leaves the room
        post(url + "/video/" + sessionId + "/signal", "{\"type\":\"kickOut\"}");
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // Leaving reaches the server after the activity finishes, so the room's participants are
        // polled.
        waitFor(() -> !participants("room-lobby-call").contains("user-ada"));
        assertFalse(participants("room-lobby-call").contains("user-ada"));
    }

    @SuppressWarnings("unchecked")
    private static Set<String> participants(String roomId) {
        // An unknown room id makes the get return null, which throws a NullPointerException.
        return (Set<String>) ApiStandIn.store().getRooms().get(roomId).get("participants");
    }

    /** The chat API's join of a video call room, as the app sends it; returns the Vonage join data. */
    private JsonObject joinRoom(String url, String accessToken, String roomId) throws Exception {
        JsonObject variables = new JsonObject();
        variables.addProperty("asUserId", "user-ada");
        variables.addProperty("roomId", roomId);
        JsonObject body = new JsonObject();
        body.addProperty("query", JoinVideoCallRoomMutation.Companion.getQUERY_DOCUMENT());
        body.addProperty("operationName", "JoinVideoCallRoomMutation");
        body.add("variables", variables);
        Request request = new Request.Builder().url(url + "/chat/graphql").header("Authorization", "Bearer " + accessToken)
                .post(RequestBody.create(body.toString(), JSON)).build();
        // The response is closed by try-with-resources. Its body can be read only once.
        try (Response response = http.newCall(request).execute()) {
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
            return data.getAsJsonObject("videoCallRoom").getAsJsonObject("joinVideoCall");
        }
    }

    private void post(String url, String json) throws Exception {
        http.newCall(new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build()).execute().close();
    }

    private static List<String> tileNames(VonageVideoActivity activity) {
        List<String> names = new ArrayList<>();
        ViewGroup grid = activity.findViewById(ChatIds.flexbox);
        // Child order is the on-screen order, and the speaker-first assertion depends on it.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(ChatIds.name)).getText().toString());
        }
        return names;
    }

    private static List<String> dialogNames(VonageVideoActivity activity) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a participants fragment with a view counts, and each of its rows is a TextView.
            // With no dialog open the result is empty.
            if (fragment instanceof ParticipantsFragment && fragment.getView() != null) {
                RecyclerView list = (RecyclerView) fragment.getView();
                for (int i = 0; i < list.getChildCount(); i++) {
                    names.add(((TextView) list.getChildAt(i)).getText().toString());
                }
            }
        }
        return names;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
