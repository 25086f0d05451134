package com.dravono.apps.feature.chat.chatroom;

import static com.dravono.apps.android.ui.chat.ChatListTest.openChatTab;
import static com.dravono.apps.android.ui.chat.ChatListTest.titles;
import static com.dravono.apps.android.ui.chat.ChatListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;

import java.util.ArrayList;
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

/**
 * The chat room, opened from the chat list: the channel's history by day, sending a message, and a
 * send while offline that is marked failed and sent again on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    private ActivityController<MainActivity> main;
    private ActivityController<ChatRoomActivity> room;

    @After
    public void tearDown() {
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (main != null) {
            main.pause().stop().destroy();
        }
        ApiStandIn.stop();
    }

    /** Opens the chat tab and taps the chat with the given title; its room is shown. */
    private ChatRoomActivity openRoom(String title) throws Exception {
        main = openChatTab();
        waitFor(() -> titles(main.get()).contains(title));
        RecyclerView list = main.get().findViewById(R.id.chatList);
        list.getChildAt(titles(main.get()).indexOf(title)).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        waitFor(() -> rows(room.get()).size() > 1);
        return room.get();
    }

    /** The rows of the room top to bottom: a separator's label, or a message's text and status. */
    static List<String> rows(ChatRoomActivity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.chatRoomMessages);
        for (int i = list == null ? -1 : list.getChildCount() - 1; i >= 0; i--) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.chatSeparatorLabel);
            TextView text = row.findViewById(R.id.chatMessageText);
            TextView status = row.findViewById(R.id.chatMessageStatus);
            if (label != null) {
                rows.add(label.getText().toString());
            } else if (text != null) {
                rows.add(text.getText() + (status.getVisibility() == View.VISIBLE ? " [" + status.getText() + "]" : ""));
            }
        }
        return rows;
    }

    private void send(ChatRoomActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chatRoomInput)).setText(text);
        activity.findViewById(R.id.chatRoomSend).performClick();
    }

    private static long storedMessages(String content) {
        return ApiStandIn.INSTANCE.store().getMessages().stream().filter(m -> content.equals(((Map<?, ?>) m).get("content"))).count();
    }

    @Test
    public void roomShowsTheHistoryByDayAndASentMessageComesBackFromTheServer() throws Exception {
        ChatRoomActivity activity = openRoom("Lobby");

        assertEquals(List.of("Today", "Welcome to the summit!", "Glad to be here."), rows(activity));
        assertEquals("Lobby", activity.getTitle().toString());

        send(activity, "Hello all");
        waitFor(() -> rows(activity).contains("Hello all"));
        assertEquals(List.of("Today", "Welcome to the summit!", "Glad to be here.", "Hello all"), rows(activity));
        assertEquals(1, storedMessages("Hello all"));
    }

    @Test
    public void aSendWhileOfflineIsMarkedFailedAndSentAgainOnATap() throws Exception {
        ChatRoomActivity activity = openRoom("Keynote Q&A");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        send(activity, "Offline question");
        waitFor(() -> rows(activity).contains("Offline question [" + activity.getString(R.string.chat_message_failed) + "]"));
        assertEquals(0, storedMessages("Offline question"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        RecyclerView list = activity.findViewById(R.id.chatRoomMessages);
        list.getChildAt(0).performClick();
        waitFor(() -> rows(activity).contains("Offline question"));
        assertTrue(rows(activity).contains("Offline question"));
        assertEquals(1, storedMessages("Offline question"));
    }
}
