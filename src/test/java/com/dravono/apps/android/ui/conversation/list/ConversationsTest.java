/*
 * Opens an event page from a universal link, clicks its chat rooms tile, and follows each started
 * intent by hand. Robolectric records startActivity calls, and the test builds the next activity
 * from each recorded intent. The tall screen qualifier lets every row of the short lists be laid
 * out, since names reads only laid-out children. clickable finds a view by its text and climbs to
 * the part that takes clicks.
 */
package com.dravono.apps.android.ui.conversation.list;

import static com.dravono.apps.android.ui.chat.ChatListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;

/**
 * The event page's chat rooms tile: the view's channels, each opening its room (joined when the user
 * is not a member).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ConversationsTest {

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    /**
     * The climb is needed because the text usually sits in a child of the clickable row. It
     * returns null only when no view has the text; if no ancestor is clickable, the topmost view
     * reached is returned.
     */
    private static View clickable(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.isEmpty() ? null : found.get(0);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Reads the laid-out children only, so rows scrolled off screen would be missing.
     */
    private static List<String> names(ConversationsActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.conversationList);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.conversationName)).getText().toString());
        }
        return names;
    }

    @Test
    public void theChatRoomsTileListsTheViewsChannelsAndOneOpensItsRoom() throws Exception {
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Blocking until the user is loaded ensures the main screen opens signed in.
        access.getMe().blockingFirst();
        Intent link = new AppIntentFactory().createUniversalLinkIntent(RuntimeEnvironment.getApplication(),
                "https://app.example/event/compute-summit");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // The event page loads asynchronously, so the tile is clicked only once its text is on
        // screen.
        waitFor(() -> clickable(main, "Chat rooms") != null);
        clickable(main, "Chat rooms").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationsActivity.class.getName(), next.getComponent().getClassName());

        ConversationsActivity activity = Robolectric.buildActivity(ConversationsActivity.class, next).setup().get();
        waitFor(() -> names(activity).size() == 3);
        assertEquals("Chat rooms", activity.getTitle().toString());
        // The channels keep the order the server gives, not an alphabetical one.
        assertEquals(List.of("Lobby", "Keynote Q&A", "Hallway track"), names(activity));

        // a public channel the user is not a member of: the room joins it and shows its messages
        ((RecyclerView) activity.findViewById(R.id.conversationList)).getChildAt(2).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room is built from the recorded intent; its title is the channel's name and, once
        // joined, it shows the channel's message.
        ActivityController<ChatRoomActivity> chat = Robolectric.buildActivity(ChatRoomActivity.class, room).setup();
        assertEquals("Hallway track", chat.get().getTitle().toString());
        waitFor(() -> clickable(chat.get(), "Anyone for the orbit talk?") != null);
        assertNotNull(clickable(chat.get(), "Anyone for the orbit talk?"));
        // Destroying the room ends its live subscriptions before ApiStandIn stops in tearDown.
        chat.pause().stop().destroy();
    }
}
