package com.dravono.apps.android.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import q.rorbin.badgeview.QBadgeView;
import standin.api.ApiStandIn;

/**
 * A signed-in user opens the chat tab of the main screen: it lists the user's channels from the
 * server, newest activity first, with their unread counts, and the tab's badge counts the channels
 * with unread messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

    /**
     * Kept in a field so tearDown can destroy whatever screen the test opened.
     */
    private ActivityController<MainActivity> main;

    /** The screen is destroyed, so its view models end their live subscriptions with the test. */
    @After
    public void tearDown() {
        if (main != null) {
            // Lifecycle steps must run in this order from the resumed state.
            main.pause().stop().destroy();
        }
        // Stopped only after the screen is destroyed, so its subscriptions end before the server
        // goes.
        ApiStandIn.stop();
    }

    /** Signs the seed's user in and opens the main screen on the chat tab. */
    public static ActivityController<MainActivity> openChatTab() {
        ApiStandIn.start();
        DravonoApp app = (DravonoApp) RuntimeEnvironment.getApplication();
        AccessRepository access = app.getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Waits for the first profile emission, so the self user is loaded before the main screen
        // is built.
        access.getMe().blockingFirst();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView bar = main.get().findViewById(R.id.bottomNavigationView);
        bar.setSelectedItemId(R.id.chatListFragment);
        return main;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1200 rounds of a real 25 ms sleep plus 20 ms of looper time, about 30 s. It
        // returns silently on timeout, leaving the caller's assertions to fail.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The titles the chat list shows, top to bottom (none while it is not shown). */
    public static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.chatList);
        if (list == null) {
            return titles;
        }
        // Only the rows laid out are read, not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.chatTitle);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void chatTabListsTheChannelsNewestFirstWithTheUnreadBadge() throws Exception {
        main = openChatTab();
        waitFor(() -> titles(main.get()).size() == 3 && "3".equals(chatBadge(main.get())));
        RecyclerView list = main.get().findViewById(R.id.chatList);

        assertEquals(List.of("Grace Hopper", "Keynote Q&A", "Lobby"), titles(main.get()));
        // The first row is the newest channel, the one with one unread message.
        TextView unread = list.getChildAt(0).findViewById(R.id.chatUnreadCount);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        assertEquals("3", chatBadge(main.get()));
    }

    /** The text of the unread-messages badge on the chat tab, or null while it shows none. */
    static String chatBadge(MainActivity activity) {
        // The badge is added as a child of the tab's item view.
        android.view.ViewGroup tab = activity.findViewById(R.id.bottomNavigationView).findViewById(R.id.chatListFragment);
        for (int i = 0; i < tab.getChildCount(); i++) {
            if (tab.getChildAt(i) instanceof QBadgeView) {
                return ((QBadgeView) tab.getChildAt(i)).getBadgeText();
            }
        }
        // Throws when no badge view exists. A badge that shows nothing gives null.
        throw new AssertionError("no badge on the chat tab");
    }
}
