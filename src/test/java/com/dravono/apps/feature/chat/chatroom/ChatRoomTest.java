/*
 * UI tests of ChatRoomActivity run against ApiStandIn and its seeded channels. Most tests reach a
 * room through openRoom: it opens the chat tab with the ChatListTest helpers, taps the chat and
 * builds the room from the intent that tap started. It keeps both controllers in fields so
 * tearDown can destroy them. Helpers turn the visible RecyclerView rows into strings (rows,
 * reactions, questions) and read the server store directly to check what was saved. byDay builds
 * the expected day-labelled history from the stored message times. Results arrive asynchronously,
 * so every check is preceded by waitFor on the same condition.
 */
package com.dravono.apps.feature.chat.chatroom;

import static com.dravono.apps.android.ui.chat.ChatListTest.openChatTab;
import static com.dravono.apps.android.ui.chat.ChatListTest.titles;
import static com.dravono.apps.android.ui.chat.ChatListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.feature.chat.chatroom.question.QuestionFragment;
import com.dravono.apps.feature.chat.chatroom.question.QuestionPresenter;
import com.dravono.apps.feature.chat.video.VonageVideoActivity;

import com.dravono.apps.core.ui.utils.date.DateFormatType;
import com.dravono.apps.core.ui.utils.date.DateFormatter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.threeten.bp.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.api.ApiStandIn;

/**
 * The chat room, opened from the chat list: the channel's history by day (its newest message marked
 * seen), sending a message, a
 * send while offline that is marked failed and sent again on a tap, reactions, votes, deleting,
 * leaving the channel, joining or starting a video call, a Q&A channel's questions, and the chat
 * with a person that other screens open, and an image picked in the room sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ChatRoomTest {

    /**
     * Null when a test never built that activity; the person chat test never builds main.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<ChatRoomActivity> room;

    @After
    public void tearDown() {
        // Each controller is null-checked because a test can fail before building it, and the
        // server is stopped after both are torn down.
        if (room != null) {
            room.pause().stop().destroy();
        }
        if (main != null) {
            main.destroy();
        }
        ApiStandIn.stop();
    }

    /** Opens the chat tab and taps the chat with the given title; its room is shown. */
    private ChatRoomActivity openRoom(String title) throws Exception {
        main = openChatTab();
        // The chat list loads asynchronously, so the title must be listed before its row can be
        // tapped.
        waitFor(() -> titles(main.get()).contains(title));
        RecyclerView list = main.get().findViewById(R.id.chatList);
        // The child at the title's index is tapped, which relies on titles returning the rows in
        // child order.
        list.getChildAt(titles(main.get()).indexOf(title)).performClick();
        // Robolectric records the click's intent instead of launching it, so the room is built
        // from that intent below.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused and stopped as if the room covered it; tests later call
        // restart().resume() to bring the list back.
        main.pause().stop();
        room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
        // More than two rows means the history has loaded, not only a day label or a lone row.
        waitFor(() -> rows(room.get()).size() > 2);
        return room.get();
    }

    /** The rows of the room top to bottom: a separator's label, or a message's text and status. */
    static List<String> rows(ChatRoomActivity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.chatRoomMessages);
        // Children are walked from the last index down to 0 so the result reads top to bottom,
        // which makes child 0 the bottom row. A missing list starts at -1 and gives an empty
        // result.
        for (int i = list == null ? -1 : list.getChildCount() - 1; i >= 0; i--) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.chatSeparatorLabel);
            TextView text = row.findViewById(R.id.chatMessageText);
            TextView status = row.findViewById(R.id.chatMessageStatus);
            if (label != null) {
                rows.add(label.getText().toString());
            } else if (text != null) {
                // A visible status is appended in brackets, as "Offline question [failed text]";
                // rows with neither a label nor a text view are skipped.
                rows.add(text.getText() + (status.getVisibility() == View.VISIBLE ? " [" + status.getText() + "]" : ""));
            }
        }
        return rows;
    }

    /**
     * The rows the room shows for these stored messages (each id followed by its row), the label of a
     * day (today, yesterday or the date) before its first message: the days follow the stored times.
     */
    static List<String> byDay(String... idsAndRows) {
        List<String> rows = new ArrayList<>();
        LocalDate today = LocalDate.now();
        String last = null;
        for (int i = 0; i < idsAndRows.length; i += 2) {
            // The stored time is a java.time ZonedDateTime, moved to the device zone so the day
            // matches what the app shows.
            java.time.LocalDate at = ((java.time.ZonedDateTime) storedMessage(idsAndRows[i]).get("_at"))
                    .withZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDate();
            // The day is rebuilt as a threetenbp LocalDate so it compares with today and can be
            // passed to DateFormatter.
            LocalDate day = LocalDate.of(at.getYear(), at.getMonthValue(), at.getDayOfMonth());
            String label = day.equals(today) ? "Today" : day.equals(today.minusDays(1)) ? "Yesterday"
                    : new DateFormatter(RuntimeEnvironment.getApplication()).format(day, DateFormatType.DATE_SHORT);
            // A label is added only when it differs from the previous message's label, so two
            // messages on the same day give one label and then both rows.
            if (!label.equals(last)) {
                rows.add(label);
            }
            last = label;
            rows.add(idsAndRows[i + 1]);
        }
        return rows;
    }

    /** The row of the message with the given text, or null. */
    static View row(ChatRoomActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.chatRoomMessages);
        // Only laid-out children are searched, and the text must match exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.chatMessageText);
            if (message != null && text.equals(message.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static String reactions(ChatRoomActivity activity, String text) {
        View row = row(activity, text);
        // Gives null when the message has no visible row, such as after it is deleted.
        return row == null ? null : ((TextView) row.findViewById(R.id.chatMessageReactions)).getText().toString();
    }

    /** Long-presses the message and picks the action at the index. */
    static void act(ChatRoomActivity activity, String text, int action) {
        row(activity, text).performLongClick();
        // The action index picks an item of the long-press dialog. The tests use 0 to react, 4 to
        // vote up and 5 to delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
    }

    private static Map<?, ?> storedMessage(String id) {
        // get() throws if no stored message has this id, which fails the test.
        return (Map<?, ?>) ApiStandIn.INSTANCE.store().getMessages().stream().filter(m -> id.equals(((Map<?, ?>) m).get("id"))).findFirst().get();
    }

    private void send(ChatRoomActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chatRoomInput)).setText(text);
        activity.findViewById(R.id.chatRoomSend).performClick();
    }

    private static long storedMessages(String content) {
        // Counting exact matches shows whether a message reached the server not at all or exactly
        // once.
        return ApiStandIn.INSTANCE.store().getMessages().stream().filter(m -> content.equals(((Map<?, ?>) m).get("content"))).count();
    }

    @Test
    public void roomShowsTheHistoryByDayAndASentMessageComesBackFromTheServer() throws Exception {
        ChatRoomActivity activity = openRoom("Lobby");

        // The seeded lobby messages in the order the room shows them, with a day label wherever
        // the day changes.
        assertEquals(byDay("message-8", "Badges are ready at the desk.", "message-9", "Doors open at nine.",
                "message-1", "Welcome to the summit!", "message-2", "Glad to be here.", "message-7", "Video call"), rows(activity));
        assertEquals("Lobby", activity.getTitle().toString());
        // a sender's run is named once, on its first message; one's own messages are not named
        assertEquals(View.VISIBLE, row(activity, "Badges are ready at the desk.").findViewById(R.id.chatMessageSender).getVisibility());
        // The second message of the same sender's run does not repeat the sender's name.
        assertEquals(View.GONE, row(activity, "Doors open at nine.").findViewById(R.id.chatMessageSender).getVisibility());
        // a new day starts a new run: Grace's welcome is named unless it falls on the day of her last messages
        List<String> shown = rows(activity);
        assertEquals(shown.get(shown.indexOf("Welcome to the summit!") - 1).equals("Doors open at nine.") ? View.GONE : View.VISIBLE,
                row(activity, "Welcome to the summit!").findViewById(R.id.chatMessageSender).getVisibility());
        assertEquals(View.GONE, row(activity, "Glad to be here.").findViewById(R.id.chatMessageSender).getVisibility());

        send(activity, "Hello all");
        waitFor(() -> rows(activity).contains("Hello all"));
        // The sent message's id is looked up in the store, so byDay can place it under the day of
        // its stored time.
        assertEquals(byDay("message-8", "Badges are ready at the desk.", "message-9", "Doors open at nine.",
                "message-1", "Welcome to the summit!", "message-2", "Glad to be here.", "message-7", "Video call",
                findStored("Hello all"), "Hello all"), rows(activity));
        // One stored copy means the send was not repeated.
        assertEquals(1, storedMessages("Hello all"));

        // the newest message was marked seen: back on the list, the lobby has no unread count
        main.restart().resume();
        // lobbyUnread also counts a missing row as unread, so the wait cannot pass before the
        // lobby's row is shown.
        waitFor(() -> titles(main.get()).contains("Lobby") && !lobbyUnread());
        assertTrue(titles(main.get()).contains("Lobby"));
        assertEquals(false, lobbyUnread());
    }

    private boolean lobbyUnread() {
        RecyclerView list = main.get().findViewById(R.id.chatList);
        View row = list.getChildAt(titles(main.get()).indexOf("Lobby"));
        return row == null || row.findViewById(R.id.chatUnreadCount).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aSendWhileOfflineIsMarkedFailedAndSentAgainOnATap() throws Exception {
        ChatRoomActivity activity = openRoom("Keynote Q&A");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is the offline case that the send is expected to fail on.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        send(activity, "Offline question");
        waitFor(() -> rows(activity).contains("Offline question [" + activity.getString(R.string.chat_message_failed) + "]"));
        // The failed send never reached the server.
        assertEquals(0, storedMessages("Offline question"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        RecyclerView list = activity.findViewById(R.id.chatRoomMessages);
        // Child 0 is the bottom row, which is the failed message just sent; tapping it sends it
        // again.
        list.getChildAt(0).performClick();
        waitFor(() -> rows(activity).contains("Offline question"));
        assertTrue(rows(activity).contains("Offline question"));
        // After the retry the message is stored exactly once.
        assertEquals(1, storedMessages("Offline question"));
    }

    @Test
    public void reactionsAndVotesAreCountedAndTheOwnMessageDeleted() throws Exception {
        ChatRoomActivity activity = openRoom("Keynote Q&A");
        String question = "Will the slides be shared?";
        // A question row starts with a vote count of 0 and no other reactions.
        assertEquals("\u25b2 0", reactions(activity, question));

        act(activity, question, 0);
        waitFor(() -> reactions(activity, question).contains("\ud83d\udc4d 1"));
        // The added reaction follows the vote count, separated by two spaces.
        assertEquals("\u25b2 0  \ud83d\udc4d 1", reactions(activity, question));
        act(activity, question, 4);
        waitFor(() -> reactions(activity, question).startsWith("\u25b2 1"));
        assertEquals("\u25b2 1  \ud83d\udc4d 1", reactions(activity, question));
        // The vote is stored per user, so user-ada's up vote appears as one entry.
        assertEquals(Map.of("user-ada", "UP"), storedMessage("message-3").get("_votes"));

        act(activity, "How many engines were built?", 5);
        // The wait covers both the row going away and the store marking the message deleted,
        // because either can happen first.
        waitFor(() -> row(activity, "How many engines were built?") == null && Boolean.TRUE.equals(storedMessage("message-4").get("deleted")));
        // Only the other question is left in the room, under its day label.
        assertEquals(byDay("message-3", question), rows(activity));
        assertEquals(true, storedMessage("message-4").get("deleted"));
    }

    /** A picked image: one PNG named photo.png. */
    public static class PhotoProvider extends ContentProvider {
        /**
         * The exact bytes served for the picked file, compared later with what the server
         * received.
         */
        static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any query gets one row, named photo.png and with the size of those bytes, which is
            // what the app reads as the file's name and size.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{"photo.png", PNG.length});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Each open writes the bytes to a new temporary file and returns a read-only
                // descriptor. A write failure is rethrown as FileNotFoundException, the only
                // checked exception openFile may throw.
                File file = File.createTempFile("photo", ".png");
                Files.write(file.toPath(), PNG);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads; insert, delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void anImagePickedInTheRoomIsUploadedAndSent() throws Exception {
        // Registered under the authority used by the content URI returned as the pick result
        // below.
        Robolectric.setupContentProvider(PhotoProvider.class, "standin.photos");
        ChatRoomActivity activity = openRoom("Lobby");

        activity.findViewById(R.id.chatRoomAttach).performClick();
        // Item 0 of the attach dialog is the image pick that starts the content request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the result as if the picker had returned the provider's URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://standin.photos/photo.png")));

        // The sent row shows the file's display name from the provider's query.
        waitFor(() -> rows(activity).contains("photo.png"));
        assertTrue(rows(activity).contains("photo.png"));
        // One upload holds exactly the served bytes, so the file reached the server unchanged.
        assertTrue(ApiStandIn.INSTANCE.store().getUploads().values().stream().anyMatch(upload -> Arrays.equals(PhotoProvider.PNG, upload.getSecond())));
        // Exactly one stored message carries a non-empty attachments list, so the image was sent
        // once.
        assertEquals(1, ApiStandIn.INSTANCE.store().getMessages().stream().map(m -> ((Map<?, ?>) m).get("attachments"))
                .filter(files -> files instanceof List && !((List<?>) files).isEmpty()).count());
    }

    @Test
    public void leavingTheChannelClosesTheRoomAndTakesItOffTheList() throws Exception {
        ChatRoomActivity activity = openRoom("Lobby");

        activity.findViewById(R.id.chatRoomLeave).performClick();
        // Leaving the channel finishes the room.
        waitFor(activity::isFinishing);
        main.restart().resume();
        // The list reloads after restart; two titles remain once the lobby has gone.
        waitFor(() -> titles(main.get()).size() == 2);
        assertTrue(activity.isFinishing());
        assertEquals(List.of("Grace Hopper", "Keynote Q&A"), titles(main.get()));
    }

    @Test
    public void aVideoCallIsJoinedOrStartedFromTheRoom() throws Exception {
        ChatRoomActivity activity = openRoom("Lobby");

        row(activity, "Video call").performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent joined = shadowOf(activity).getNextStartedActivity();
        assertEquals(VonageVideoActivity.class.getName(), joined.getComponent().getClassName());
        // The call message joins the lobby's existing room, and the session id is "session-"
        // followed by the room id.
        assertEquals("room-lobby-call", joined.getStringExtra("key_call_room_id"));
        assertEquals("session-room-lobby-call", joined.getStringExtra("key_session_id"));
        // Joining adds user-ada to the room's participants in the store.
        assertTrue(((java.util.Set<?>) ApiStandIn.INSTANCE.store().getRooms().get("room-lobby-call").get("participants")).contains("user-ada"));

        // The call button starts a new room rather than joining one, so its id is read from the
        // started intent.
        activity.findViewById(R.id.chatRoomCall).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        String roomId = started.getStringExtra("key_call_room_id");
        assertEquals("session-" + roomId, started.getStringExtra("key_session_id"));
        assertEquals("user-ada", ApiStandIn.INSTANCE.store().getRooms().get(roomId).get("createdBy"));
    }

    /** The question texts of the questions list with their votes, top to bottom. */
    static List<String> questions(ChatRoomActivity activity) {
        List<String> questions = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.questionList);
        // A missing list gives an empty result; each entry is the question text, a space and its
        // vote text.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.chatMessageText);
            TextView votes = list.getChildAt(i).findViewById(R.id.chatMessageReactions);
            if (text != null) {
                questions.add(text.getText() + " " + votes.getText());
            }
        }
        return questions;
    }

    @Test
    public void aQuestionIsAskedListedAndVotedFor() throws Exception {
        ChatRoomActivity activity = openRoom("Keynote Q&A");
        // The questions button becomes visible only after the room loads, so it is awaited before
        // the click.
        waitFor(() -> activity.findViewById(R.id.chatRoomQuestions).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.chatRoomQuestions).performClick();
        waitFor(() -> questions(activity).size() == 2);
        assertEquals(List.of("How many engines were built? \u25b2 0", "Will the slides be shared? \u25b2 0"), questions(activity));

        // the questions screen listens to the channel's new questions (beside the room's messages)
        waitFor(() -> ApiStandIn.INSTANCE.store().getListeners().stream().filter(l -> l.getTopic().equals("chat.channel.channel-summit-qa.new")).count() == 2);
        ((EditText) activity.findViewById(R.id.questionInput)).setText("When is the break?");
        activity.findViewById(R.id.questionAsk).performClick();
        // the ask's answer and the question's live copy (in either order) make one row, the newest first
        QuestionPresenter presenter = ((QuestionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.chatRoomContainer)).getViewModel();
        // Waits until the presenter's question carries the server id rather than a "local/" one
        // and the new question is the top row.
        waitFor(() -> presenter.getCurrentState().getQuestion() != null && !presenter.getCurrentState().getQuestion().getId().startsWith("local/")
                && questions(activity).indexOf("When is the break? \u25b2 0") == 0);
        assertEquals(0, questions(activity).indexOf("When is the break? \u25b2 0"));
        // Two seeded questions plus the new one, so the answer and the live copy did not produce
        // two items.
        assertEquals(3, presenter.getCurrentState().getItems().size());
        // The question is stored once, with the QUESTION type.
        assertEquals(1, ApiStandIn.INSTANCE.store().getMessages().stream()
                .filter(m -> "When is the break?".equals(((Map<?, ?>) m).get("content")) && "QUESTION".equals(((Map<?, ?>) m).get("type"))).count());

        RecyclerView list = activity.findViewById(R.id.questionList);
        // Tapping a question votes for it; its row then shows a count of 1 followed by a check
        // mark.
        list.getChildAt(questions(activity).indexOf("Will the slides be shared? \u25b2 0")).performClick();
        waitFor(() -> questions(activity).contains("Will the slides be shared? \u25b2 1 \u2713"));
        assertTrue(questions(activity).contains("Will the slides be shared? \u25b2 1 \u2713"));
    }

    @Test
    public void aChatWithAPersonOpensTheirChannelOrStartsOne() throws Exception {
        // This test opens the room from an intent rather than through openRoom, so it starts the
        // server and signs in itself and main stays null.
        ApiStandIn.start();
        DravonoApp app = (DravonoApp) RuntimeEnvironment.getApplication();
        String[] tokens = ApiStandIn.signIn();
        app.getConfig().saveTokens(tokens[0], tokens[1]);
        app.getConfig().getMe().blockingFirst();

        Intent grace = new AppIntentFactory().createChatRoomIntent(app, "user-grace", null, "Grace Hopper", true);
        room = Robolectric.buildActivity(ChatRoomActivity.class, grace).setup();
        // The seeded history of the existing chat with this person, with day labels.
        List<String> history = byDay("message-5", "Coffee after your keynote?", "message-6", "Yes, at booth A2.");
        waitFor(() -> rows(room.get()).size() == history.size());
        assertEquals(history, rows(room.get()));
        // The first room is destroyed before the second one is built.
        room.pause().stop().destroy();

        // The channel count before opening lets the test detect the channel created for a person
        // who has none.
        int channels = ApiStandIn.INSTANCE.store().getChannels().size();
        Intent hedy = new AppIntentFactory().createChatRoomIntent(app, "user-hedy", null, "Hedy Lamarr", true);
        room = Robolectric.buildActivity(ChatRoomActivity.class, hedy).setup();
        ChatRoomActivity activity = room.get();
        waitFor(() -> ApiStandIn.INSTANCE.store().getChannels().size() == channels + 1);
        ChatRoomFragment fragment = (ChatRoomFragment) activity.getSupportFragmentManager().findFragmentById(R.id.chatRoomContainer);
        // Sending waits until the new channel's info has loaded.
        waitFor(() -> fragment.getViewModel().getCurrentState().getChannelInfo() != null);
        send(activity, "Hello Hedy");
        // the live copy may come in before the send's answer replaces the draft: wait for the two to merge
        waitFor(() -> rows(activity).contains("Hello Hedy") && rows(activity).size() == 2);
        // The new channel holds only today's label and the one message.
        assertEquals(List.of("Today", "Hello Hedy"), rows(activity));
        // The new channel is read at the old count, that is, as the last channel in the store.
        Map<?, ?> channel = ApiStandIn.INSTANCE.store().getChannels().get(channels);
        assertEquals(List.of("user-ada", "user-hedy"), channel.get("members"));
        // The sent message belongs to the channel that was just created.
        assertEquals(channel.get("id"), storedMessage(findStored("Hello Hedy")).get("channelId"));
    }

    private static String findStored(String content) {
        // Returns the id of the first stored message with this content; get() throws if there is
        // none.
        return (String) ((Map<?, ?>) ApiStandIn.INSTANCE.store().getMessages().stream()
                .filter(m -> content.equals(((Map<?, ?>) m).get("content"))).findFirst().get()).get("id");
    }
}
