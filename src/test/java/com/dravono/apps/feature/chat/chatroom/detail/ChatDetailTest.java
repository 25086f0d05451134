package com.dravono.apps.feature.chat.chatroom.detail;

import static com.dravono.apps.android.ui.chat.ChatListTest.openChatTab;
import static com.dravono.apps.android.ui.chat.ChatListTest.titles;
import static com.dravono.apps.android.ui.chat.ChatListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity;
import com.dravono.apps.core.ui.utils.SparkButton;
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;

/**
 * A channel's details, opened from its room: the channel's name and description with its linked
 * sessions; bookmarking one, and a session opening the sessions' carousel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ChatDetailTest {

    private ActivityController<MainActivity> main;
    /**
     * Stays null if the test fails before the room is built, which is why tearDown checks it.
     */
    private ActivityController<ChatRoomActivity> room;

    @After
    public void tearDown() {
        if (room != null) {
            // setup() left the room resumed, so it is taken through pause and stop before destroy.
            room.pause().stop().destroy();
        }
        if (main != null) {
            // The test normally pauses and stops main itself before building the room, so here it
            // is only destroyed.
            main.destroy();
        }
        ApiStandIn.stop();
    }

    /**
     * Reads the title of each row currently laid out in the details' session list. Only attached
     * children are read, not every adapter item, so rows below the screen's edge would be missed.
     * Returns an empty list while the details view is absent, which lets waitFor poll it safely.
     */
    private static List<String> sessions(ChatRoomActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.chatDetailSessions);
        // The null check covers polls made before the details have been opened.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void detailsShowTheChannelWithItsSessionsOneIsBookmarkedAndOneOpensTheCarousel() throws Exception {
        main = openChatTab();
        // Chat rows arrive asynchronously, so the channel's title is awaited before its row is
        // looked up.
        waitFor(() -> titles(main.get()).contains("Keynote Q&A"));
        RecyclerView chats = main.get().findViewById(R.id.chatList);
        // The title's index is used as a child position, which holds only while titles lists the
        // rows in child order.
        chats.getChildAt(titles(main.get()).indexOf("Keynote Q&A")).performClick();
        // Robolectric records the started intent but does not launch the activity, so the room is
        // built from that intent by hand.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        ChatRoomActivity activity = room.get();
        RecyclerView messages = activity.findViewById(R.id.chatRoomMessages);
        // Waits until message rows have been laid out, so the room has finished loading before its
        // details are opened.
        waitFor(() -> messages.getChildCount() > 2);

        activity.findViewById(R.id.chatRoomDetails).performClick();
        // Session rows load after the details open, so their count is awaited before the text is
        // asserted.
        waitFor(() -> sessions(activity).size() == 2);
        assertEquals("Keynote Q&A", ((TextView) activity.findViewById(R.id.chatDetailName)).getText().toString());
        assertEquals("Questions for the opening keynote",
                ((TextView) activity.findViewById(R.id.chatDetailDescription)).getText().toString());
        assertEquals(List.of("Opening keynote", "Finding the first bug"), sessions(activity));

        RecyclerView list = activity.findViewById(R.id.chatDetailSessions);
        // The first session row's attend_button is the bookmark toggle being tested.
        SparkButton bookmark = list.getChildAt(0).findViewById(R.id.attend_button);
        assertEquals(false, bookmark.isChecked());
        bookmark.performClick();
        waitFor(() -> ApiStandIn.INSTANCE.store().bookmarks("user-ada").contains("session-opening"));
        assertTrue(ApiStandIn.INSTANCE.store().bookmarks("user-ada").contains("session-opening"));
        // The button is looked up again instead of reusing bookmark, so the check reads whatever
        // view the list holds at that position after it updates.
        waitFor(() -> ((SparkButton) list.getChildAt(0).findViewById(R.id.attend_button)).isChecked());
        assertTrue(((SparkButton) list.getChildAt(0).findViewById(R.id.attend_button)).isChecked());

        list.getChildAt(1).performClick();
        // Only the started activity's class is checked, not its extras.
        Intent carousel = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramCarouselActivity.class.getName(), carousel.getComponent().getClassName());
    }
}
