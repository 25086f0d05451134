/*
 * Robolectric tests of a person's profile carousel, signed in as the user from ApiStandIn,
 * covering connections, chat, contact qualification, editing one's own profile and company,
 * meetings and their feedback, the photo preview, and the person's sessions and exhibitors. Before
 * each test the user is signed in and the application is kept, and after it the API is stopped.
 * open() builds PeopleCarouselActivity from AppIntentFactory's person intent, while the meeting
 * tests build it with an event id through createIntent. Actions go through views and fragments, or
 * straight to onActivityResult and onOptionsItemSelected; the outcome is checked in the ApiStandIn
 * store and on screen. collect walks the visible views; texts, find, text and meetingRow read that
 * walk, shown gives the nav host's primary fragment, and await polls until a supplier returns
 * non-null.
 */
package com.dravono.apps.android.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.edit.GenericEditActivity;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.android.ui.person.company.CompanyListFragment;
import com.dravono.apps.android.ui.person.company.EditCompanyFragment;
import com.dravono.apps.android.ui.person.connection.ConnectionRequestFragment;
import com.dravono.apps.android.ui.person.edit.EditProfileActivity;
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity;
import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.db.room.AppDatabase;
import com.dravono.apps.core.data.local.ContactDatabase;
import com.dravono.apps.core.data.worker.ContactInfoWorker;
import com.dravono.apps.core.data.worker.ScanWorkerFactory;
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity;
import com.dravono.apps.core.ui.model.NoteField;
import com.dravono.apps.core.ui.model.RatingField;
import com.dravono.apps.core.ui.model.TagsField;
import com.dravono.apps.core.ui.utils.TagType;
import com.dravono.apps.core.ui.utils.preview.UriPreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.dravono.apps.android.ui.person.mask.MaskedProfileFragment;
import com.dravono.apps.android.ui.person.mask.ProfileMask;
import com.dravono.apps.legacy.manager.network.NetworkManager;
import standin.api.ApiStandIn;

/** A person's profile, opened as the other screens open it (AppIntentFactory), signed in as Ada. */
@RunWith(RobolectricTestRunner.class)
public class PersonProfileTest {
    /**
     * Set in signIn and used by open(), workInfos() and the worker test, which needs the app's
     * ScanWorkerFactory.
     */
    private DravonoApp app;

    @Before
    public void signIn() {
        ApiStandIn.start();
        app = (DravonoApp) RuntimeEnvironment.getApplication();
        AccessRepository access = app.getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Blocks until the signed-in profile has loaded, so each profile opens as this user.
        access.getMe().blockingFirst();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void aConnectionRequestIsSentAndShowsAsPending() throws Exception {
        PeopleCarouselActivity carousel = open("user-katherine");
        // find() returns null until the person's name is shown, so the button is taken from a
        // loaded profile.
        View connect = await(() -> find(carousel, R.id.connectButton, "Katherine Johnson"));
        assertTrue(texts(carousel).toString(), texts(carousel).contains("Mathematician"));

        connect.performClick();
        // The request form replaces the carousel as the nav host's primary fragment.
        Fragment request = await(() -> shown(carousel) instanceof ConnectionRequestFragment ? shown(carousel) : null);
        ((EditText) request.requireView().findViewById(R.id.message)).setText("  Orbits over coffee?  ");
        // opened by user id, the screen names the person as loaded
        shadowOf(Looper.getMainLooper()).idle();
        // The title uses the first name from the loaded profile, because only a user id was passed
        // in.
        assertEquals(carousel.getString(R.string.connect_with, "Katherine"), String.valueOf(carousel.getToolbar().getTitle()));
        // Sends through the fragment's menu handler with a RoboMenuItem carrying the action's id,
        // without inflating or tapping the toolbar menu.
        request.onOptionsItemSelected(new RoboMenuItem(R.id.actionSendConnectionRequest));

        String pending = carousel.getString(R.string.contact_status_pending);
        await(() -> texts(carousel).contains(pending) ? pending : null);
        assertTrue(texts(carousel).contains("Katherine Johnson"));
        // Once the request is pending, the profile no longer offers a connect button.
        assertNull(find(carousel, R.id.connectButton, "Katherine Johnson"));
        Collection<Map<String, Object>> requests = ApiStandIn.INSTANCE.store().getRequests().values();
        // The message was entered with surrounding spaces and is expected trimmed in the stored
        // request, along with sender and recipient.
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> "user-ada".equals(r.get("fromUserId"))
                && "user-katherine".equals(r.get("userId")) && "Orbits over coffee?".equals(r.get("message"))));
    }

    @Test
    public void messagingAConnectionOpensTheChatRoomWithThem() throws Exception {
        PeopleCarouselActivity carousel = open("user-grace");
        View message = await(() -> find(carousel, R.id.messageButton, "Grace Hopper"));
        message.performClick();
        // Read without waiting: the click must start the chat right away.
        Intent chat = shadowOf(carousel).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(String.valueOf(chat.getExtras().get("chat_room_args")), chat.getExtras().get("chat_room_args").toString().contains("user-grace"));
    }

    @Test
    public void anIncomingRequestIsAccepted() throws Exception {
        PeopleCarouselActivity carousel = open("user-hedy");
        // The accept button is found only once the incoming request's message is on screen.
        View accept = await(() -> find(carousel, R.id.acceptButton, "Shall we talk about radio control?"));

        accept.performClick();
        String connected = carousel.getString(R.string.contact_status_connected);
        await(() -> texts(carousel).contains(connected) ? connected : null);
        // After accepting, the request's message is no longer shown.
        assertFalse(texts(carousel).toString(), texts(carousel).contains("Shall we talk about radio control?"));
        assertTrue(ApiStandIn.INSTANCE.store().getConnections().stream()
                .anyMatch(c -> "user-ada".equals(c.get("userId")) && "user-hedy".equals(c.get("otherId"))));
    }

    @Test
    public void qualifyingAContactStoresItsRatingAndNote() throws Exception {
        PeopleCarouselActivity carousel = open("user-grace");
        RatingBar rating = (RatingBar) await(() -> find(carousel, R.id.rating, carousel.getString(R.string.hint_title_qualification_rate)));
        rating.setRating(4f);
        // The listener is called directly with fromUser set to true, as a touch on the bar would
        // report it.
        rating.getOnRatingBarChangeListener().onRatingChanged(rating, 4f, true);
        // The rating is stored on the connection under a key prefixed with the rating user's id.
        await(() -> connection("user-grace").get("user-ada.rating"));
        assertEquals(4.0, ((Number) connection("user-grace").get("user-ada.rating")).doubleValue(), 0.0);

        // opened again, the profile thanks for the rating and offers a note, edited on the edit screen
        PeopleCarouselActivity again = open("user-grace");
        // The thank-you text is the sign that the rating loaded; only then is the add-note button
        // looked for.
        View addNote = await(() -> find(again, R.id.addNoteButton, again.getString(R.string.common_well_done)));
        addNote.performClick();
        // The note editor is started for a result, so the profile can receive the edited fields.
        ShadowActivity.IntentForResult edit = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(GenericEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        GenericEditActivity editor = Robolectric.buildActivity(GenericEditActivity.class, edit.intent).setup().get();
        List<View> inputs = new ArrayList<>();
        collect(editor.getWindow().getDecorView(), inputs);
        List<EditText> texts = new ArrayList<>();
        inputs.stream().filter(v -> v instanceof EditText).forEach(v -> texts.add((EditText) v));
        // The second EditText in depth-first order is taken as the note input.
        texts.get(1).setText("Met at the relay booth");
        editor.findViewById(R.id.saveButton).performClick();
        // The editor's result is delivered to the profile by hand with receiveResult, using the
        // intent it was started with.
        shadowOf(again).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        await(() -> connection("user-grace").get("user-ada.note"));
        assertEquals("Met at the relay booth", connection("user-grace").get("user-ada.note"));
        // Saving the note must keep the rating stored earlier.
        assertEquals(4.0, ((Number) connection("user-grace").get("user-ada.rating")).doubleValue(), 0.0);
    }

    @Test
    public void aFailedContactUpdateIsKeptAndSentByTheWorker() throws Exception {
        PeopleCarouselActivity carousel = open("user-alan");
        await(() -> find(carousel, R.id.rating, carousel.getString(R.string.hint_title_qualification_rate)));
        // the connection is gone on the server for a while: the update fails
        Map<String, Object> connection = connection("user-alan");
        // Without the record the server-side update fails, so the edit has to be kept for later.
        ApiStandIn.INSTANCE.store().getConnections().remove(connection);
        returnQualification(page(carousel), 3f, "Thinking machines");
        // Waits until WorkManager holds work tagged with ContactInfoWorker's class name, that is,
        // until the failed edit has been queued.
        await(() -> workInfos().isEmpty() ? null : true);
        // The removed record did not receive the note.
        assertEquals(null, connection == null ? null : connection.get("user-ada.note"));

        // back online, in a new process: the device's database opened again, under a repository of
        // its own, and the worker, as WorkManager has the app's factory create it, sends the kept edit
        ApiStandIn.INSTANCE.store().getConnections().add(connection);
        // Private fields are read through reflection to reuse the app's ApolloClient, which
        // already points at ApiStandIn and carries the signed-in tokens.
        Field kept = ScanWorkerFactory.class.getDeclaredField("userRepository");
        kept.setAccessible(true);
        Field client = UserRepository.class.getDeclaredField("apolloClient");
        client.setAccessible(true);
        // A second Room instance on the same database file, by AppDatabase.NAME, simulates
        // reopening the database; main-thread queries are allowed because the test runs there.
        AppDatabase database = Room.databaseBuilder(app, AppDatabase.class, AppDatabase.NAME).allowMainThreadQueries().build();
        try {
            UserRepository restarted = new UserRepository((ApolloClient) client.get(kept.get(app.scanWorkerFactory)), null, new ContactDatabase(database));
            // Waits until the kept edit can be read through the new repository before the worker
            // runs.
            await(() -> restarted.getLocalConnections().isEmpty() ? null : true);
            ScanWorkerFactory factory = new ScanWorkerFactory(restarted);
            // Parameters are built by hand: a random id, no input data or tags, run attempt 1, and
            // an executor that runs each task inline.
            WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                    new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, factory, null, null);
            // The worker is created through the factory's createWorker, which is how WorkManager
            // obtains it.
            Worker worker = (Worker) factory.createWorker(app, ContactInfoWorker.class.getName(), params);
            // doWork runs synchronously, and success means the kept edit was sent.
            assertEquals(ListenableWorker.Result.success(), worker.doWork());
        } finally {
            // Closed in finally, so the second handle does not stay open after a failed assertion.
            database.close();
        }
        assertEquals("Thinking machines", connection("user-alan").get("user-ada.note"));
        assertEquals(3.0, ((Number) connection("user-alan").get("user-ada.rating")).doubleValue(), 0.0);
    }

    @Test
    public void aFirstRatingGivenOnTheEditScreenIsStored() throws Exception {
        PeopleCarouselActivity carousel = open("user-alan");
        await(() -> find(carousel, R.id.rating, carousel.getString(R.string.hint_title_qualification_rate)));
        // A null note with only a rating, as when the first qualification of a contact is given on
        // the edit screen.
        returnQualification(page(carousel), 2f, null);
        await(() -> connection("user-alan").get("user-ada.rating"));
        assertEquals(2.0, ((Number) connection("user-alan").get("user-ada.rating")).doubleValue(), 0.0);
    }

    private List<WorkInfo> workInfos() {
        try {
            // get() blocks on the future; checked exceptions are wrapped so the helper can be used
            // inside await suppliers.
            return WorkManager.getInstance(app).getWorkInfosByTag(ContactInfoWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** As the generic edit screen hands its fields back to the profile (request 175). */
    private static void returnQualification(PersonFragment2 page, float rating, String note) {
        // Rating, tags and note fields in that order, handed back under the "data" extra as a
        // Serializable ArrayList.
        ArrayList<Object> fields = new ArrayList<>();
        fields.add(new RatingField("Rating", rating, 1f, false));
        fields.add(new TagsField("Tags", "", TagType.USER_TAGS, null, false));
        fields.add(new NoteField("Note", "", note, 1000, false));
        // Calls the fragment's result handler directly, without the edit screen ever being
        // started.
        page.onActivityResult(175, Activity.RESULT_OK, new Intent().putExtra("data", fields));
    }

    private static PersonFragment2 page(PeopleCarouselActivity carousel) {
        // The carousel can hold several person pages; only the resumed one is the page shown.
        for (Fragment fragment : shown(carousel).getChildFragmentManager().getFragments()) {
            if (fragment instanceof PersonFragment2 && fragment.isResumed()) {
                return (PersonFragment2) fragment;
            }
        }
        throw new AssertionError("No profile page shown");
    }

    /** Ada's connection with the user on the stand-in. */
    private static Map<String, Object> connection(String userId) {
        // Matches the signed-in user's side of the connection, where userId is user-ada and
        // otherId is the other person.
        return ApiStandIn.INSTANCE.store().getConnections().stream()
                .filter(c -> "user-ada".equals(c.get("userId")) && userId.equals(c.get("otherId")))
                .findFirst().orElseThrow(AssertionError::new);
    }

    @Test
    public void theUserEditsTheMainInfoOfTheirOwnProfile() throws Exception {
        PeopleCarouselActivity profile = open("user-ada");
        await(() -> find(profile, R.id.editButton, "Ada Lovelace")).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), intent.getComponent().getClassName());
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        // The job field is recognised by its prefilled value, which also shows the form has loaded
        // the profile.
        EditText job = await(() -> {
            List<View> views = new ArrayList<>();
            collect(editor.getWindow().getDecorView(), views);
            return (EditText) views.stream().filter(v -> v instanceof EditText
                    && "Programme lead".equals(((EditText) v).getText().toString())).findFirst().orElse(null);
        });
        job.setText("Chief analyst");
        editor.findViewById(R.id.saveButton).performClick();

        // Saving finishes the editor once the update has gone through.
        await(() -> editor.isFinishing() ? editor : null);
        Map<String, Object> ada = ApiStandIn.INSTANCE.store().user("user-ada");
        assertEquals("Chief analyst", ada.get("jobTitle"));
        // Fields that were not edited must keep their stored values.
        assertEquals("Lovelace", ada.get("lastName"));
        assertEquals("Writes the first programmes and plans the sessions.", ada.get("biography"));
    }

    @Test
    public void withAnEventProfileWaitingTheEditButtonOpensItsChangesWhichAreDiscarded() throws Exception {
        // the legacy NetworkManager keeps its clients in static fields: drop those an earlier test's app built
        Field instance = NetworkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // as an event page leaves it: the event selected, the user's event profile there as a mask
        app.sharedPreferencesManager.setSelectedEventId("event-summit");
        PeopleCarouselActivity profile = open("user-ada");
        await(() -> find(profile, R.id.editButton, "Ada Lovelace"));
        // Hands the page a mask, as the event page does, through the page's communicator.
        page(profile).maskedPersonCommunicator.setMask(new ProfileMask(null, "Ada", "Lovelace", "Keynote speaker", null, null, null, null, null, null));
        // Waits until the view model has a user profile, so the edit button acts on loaded data.
        await(() -> page(profile).requireViewModel().getUserProfile());

        await(() -> find(profile, R.id.editButton, "Ada Lovelace")).performClick();
        // With a mask present, editing opens MaskedProfileFragment, not EditProfileActivity.
        Fragment masked = await(() -> shown(profile) instanceof MaskedProfileFragment ? shown(profile) : null);
        masked.requireView().findViewById(R.id.discardButton).performClick();
        // orElseThrow fails at once if the event's person record is missing.
        Map<String, Object> person = ApiStandIn.store().getPeople().stream().filter(p -> "person-summit-ada".equals(p.get("id"))).findFirst().orElseThrow();
        // The discard is done once the pending-changes flag has been removed from the record and
        // the masked screen has closed.
        await(() -> !person.containsKey("hasPendingChanges") && !(shown(profile) instanceof MaskedProfileFragment) ? person : null);
        // Discarding must leave the event profile without a job title and the user's own job title
        // unchanged.
        assertNull(person.get("jobTitle"));
        assertEquals("Programme lead", ApiStandIn.store().user("user-ada").get("jobTitle"));
    }

    @Test
    public void theAboutSectionShowsTheBiographyAndOpensItsEditionOnTheUsersOwnProfile() throws Exception {
        PeopleCarouselActivity profile = open("user-ada");
        // edit_button is a different id from editButton: the About section's own edit control,
        // found once the biography is shown.
        await(() -> find(profile, R.id.edit_button, "Writes the first programmes and plans the sessions.")).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The editor is opened on the section given by the "section" extra; the -1 default makes a
        // missing extra fail.
        assertEquals(1, intent.getIntExtra("section", -1));
    }

    @Test
    public void theUserLeavesTheirCompanyAndCreatesOneWithItsLogo() throws Exception {
        PeopleCarouselActivity profile = open("user-ada");
        // companyRow moves from the title view to its row, the clickable parent.
        companyRow(await(() -> find(profile, R.id.sectionTitle, "Analytical Engines"))).performClick();
        Fragment company = await(() -> shown(profile) instanceof EditCompanyFragment ? shown(profile) : null);
        company.requireView().findViewById(R.id.leaveButton).performClick();
        String add = profile.getString(R.string.add_company_placeholder);
        // After leaving, the company section shows the add-company placeholder instead.
        companyRow(await(() -> find(profile, R.id.sectionTitle, add))).performClick();

        Fragment search = await(() -> shown(profile) instanceof CompanyListFragment ? shown(profile) : null);
        search.requireView().findViewById(R.id.createButton).performClick();
        Fragment created = await(() -> shown(profile) instanceof EditCompanyFragment ? shown(profile) : null);
        ((EditText) created.requireView().findViewById(R.id.companyName)).setText("Difference Engines");
        ((EditText) created.requireView().findViewById(R.id.companyTags)).setText("hardware, tables");
        // A 4x4 PNG on disk serves as the picked logo.
        File logo = File.createTempFile("logo", ".png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file Uri to the fragment through onActivityResult with request code 176,
        // without a picker activity.
        created.onActivityResult(176, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        created.requireView().findViewById(R.id.saveButton).performClick();

        await(() -> find(profile, R.id.sectionTitle, "Difference Engines"));
        Map<String, Object> stored = ApiStandIn.INSTANCE.store().getCompanies().stream()
                .filter(c -> "Difference Engines".equals(c.get("name"))).findFirst().orElseThrow();
        // The typed "hardware, tables" must be stored as ["hardware", "tables"]: split at the
        // comma and trimmed.
        assertEquals(List.of("hardware", "tables"), stored.get("tags"));
        // The creating user becomes the only admin.
        assertEquals(List.of("user-ada"), stored.get("admins"));
        // The logo URL must contain the media path, which shows the image was uploaded and not
        // just referenced locally.
        assertTrue(String.valueOf(stored.get("logoUrl")), String.valueOf(stored.get("logoUrl")).contains("/media/media-"));
        // Creating a company replaces the one left earlier.
        assertFalse(texts(profile).contains("Analytical Engines"));
    }

    @Test
    public void theUserFindsACompanyAndJoinsIt() throws Exception {
        // Removed before opening, so the profile starts with no company and shows the placeholder.
        ApiStandIn.INSTANCE.store().user("user-ada").remove("companyId");
        PeopleCarouselActivity profile = open("user-ada");
        companyRow(await(() -> find(profile, R.id.sectionTitle, profile.getString(R.string.add_company_placeholder)))).performClick();
        Fragment search = await(() -> shown(profile) instanceof CompanyListFragment ? shown(profile) : null);
        ((EditText) search.requireView().findViewById(R.id.search)).setText("machines");
        // The result's name view sits two levels below the clickable row, hence companyRow twice.
        companyRow(companyRow(await(() -> find(profile, R.id.name, "Universal Machines")))).performClick();

        await(() -> find(profile, R.id.sectionTitle, "Universal Machines"));
        // Joining stores the company's id on the user record.
        assertEquals("company-um", ApiStandIn.INSTANCE.store().user("user-ada").get("companyId"));
    }

    @Test
    public void anotherPersonsCompanyIsShownButNotEditable() throws Exception {
        PeopleCarouselActivity profile = open("user-katherine");
        companyRow(await(() -> find(profile, R.id.sectionTitle, "Universal Machines"))).performClick();
        Fragment company = await(() -> shown(profile) instanceof EditCompanyFragment ? shown(profile) : null);
        View view = company.requireView();
        assertEquals("Theory of computation.", ((EditText) view.findViewById(R.id.companyDescription)).getText().toString());
        // Another person's company opens in the same fragment, but with the name disabled and the
        // save and leave buttons gone.
        assertFalse(view.findViewById(R.id.companyName).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.saveButton).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.leaveButton).getVisibility());
    }

    @Test
    public void aMeetingAskedOfTheUserIsAcceptedAndAConfirmedOneCancelledFromTheProfile() throws Exception {
        // Built with the event id, unlike open(), so the profile can show the meetings at that
        // event.
        PeopleCarouselActivity katherine = Robolectric.buildActivity(PeopleCarouselActivity.class,
                PeopleCarouselActivity.createIntent(app, "user-katherine", "event-summit")).setup().get();
        String asked = katherine.getString(R.string.my_visit_meeting_received);
        // meetingRow finds the row by its status label; the row exists once the meeting has
        // loaded.
        View row = await(() -> meetingRow(katherine, asked));
        row.findViewById(R.id.acceptButton).performClick();
        String confirmed = katherine.getString(R.string.my_visit_meeting_confirmed);
        await(() -> meetingRow(katherine, confirmed));
        // The row switches to "confirmed", and the stored meeting becomes ACCEPTED.
        assertEquals("ACCEPTED", meeting("meeting-1").get("status"));

        PeopleCarouselActivity grace = Robolectric.buildActivity(PeopleCarouselActivity.class,
                PeopleCarouselActivity.createIntent(app, "user-grace", "event-summit")).setup().get();
        await(() -> meetingRow(grace, confirmed)).performClick();
        // Clicking a confirmed meeting shows an AlertDialog; its positive button confirms the
        // cancellation.
        await(() -> (AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The cancellation is complete once the stored status is CANCELED and no confirmed row is
        // shown.
        await(() -> "CANCELED".equals(meeting("meeting-grace").get("status")) && meetingRow(grace, confirmed) == null ? grace : null);
    }

    @Test
    public void aMeetingAskedOfTheUserIsDeclinedFromTheProfileAndSaysSo() throws Exception {
        PeopleCarouselActivity katherine = Robolectric.buildActivity(PeopleCarouselActivity.class,
                PeopleCarouselActivity.createIntent(app, "user-katherine", "event-summit")).setup().get();
        await(() -> meetingRow(katherine, katherine.getString(R.string.my_visit_meeting_received))).findViewById(R.id.declineButton).performClick();
        // Declining must show the decline message and store DECLINED.
        String declined = katherine.getString(R.string.meeting_decline_message_sub_title);
        await(() -> texts(katherine).contains(declined) ? true : null);
        assertEquals("DECLINED", meeting("meeting-1").get("status"));
    }

    @Test
    public void tappingThePersonsPhotoShowsItsPreview() throws Exception {
        PeopleCarouselActivity carousel = open("user-grace");
        ImageView photo = (ImageView) await(() -> find(carousel, R.id.image, "Grace Hopper"));
        // Gives the ImageView a drawable, as after a successful load.
        photo.setImageDrawable(new ColorDrawable(Color.GRAY)); // the photo as loaded (no image host here)
        photo.performClick();
        // The preview is a child of the resumed person page, not of the activity.
        UriPreviewDialog preview = await(() -> (UriPreviewDialog) page(carousel).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UriPreviewDialog).findFirst().orElse(null));
        // The preview shows the person's stored photo URL rather than the drawable on screen.
        assertEquals("https://images.app.example/people/grace.jpg", preview.getUri().toString());
    }

    @Test
    public void theSessionsAPersonSpeaksAtAndTheirExhibitorsOpenTheirPagesAndAreBookmarked() throws Exception {
        PeopleCarouselActivity alan = Robolectric.buildActivity(PeopleCarouselActivity.class,
                PeopleCarouselActivity.createIntent(app, "user-alan", "event-summit")).setup().get();
        // The attend button is found once the session title is shown.
        View attend = await(() -> find(alan, R.id.attendButton, "The imitation game"));
        // Clicking the row opens the session, while clicking its attend button bookmarks it for
        // the user.
        row(attend).performClick();
        assertEquals(ProgramCarouselActivity.class.getName(), shadowOf(alan).getNextStartedActivity().getComponent().getClassName());
        attend.performClick();
        await(() -> ApiStandIn.store().bookmarks("user-ada").contains("session-imitation") ? true : null);

        // the exhibitors card, below the sessions (whose rows name their exhibitors too)
        row(await(() -> text(alan, "Codebreakers · B2"))).performClick();
        assertEquals(ExhibitorsActivity.class.getName(), shadowOf(alan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMeetingThatTookPlaceIsRatedFromTheFeedbackCardWhichThenGoes() throws Exception {
        // Day 0 moves the meeting into the past, so the profile asks for feedback.
        meeting("meeting-grace").put("day", 0); // the event's first day, yesterday
        // The copy is a second past meeting with the same person, starting earlier.
        Map<String, Object> earlier = new HashMap<>(meeting("meeting-grace")); // another one, before it
        earlier.put("id", "meeting-grace-earlier");
        earlier.put("start", "08:30");
        ApiStandIn.INSTANCE.store().getMeetings().add(earlier);
        PeopleCarouselActivity grace = Robolectric.buildActivity(PeopleCarouselActivity.class,
                PeopleCarouselActivity.createIntent(app, "user-grace", "event-summit")).setup().get();
        String title = grace.getString(R.string.meeting_feedback_title);
        // The "nice" answer is stored as a rating of 5.0 on the meeting.
        await(() -> find(grace, R.id.niceButton, title)).performClick();

        await(() -> meeting("meeting-grace").get("user-ada.rating"));
        assertEquals(5.0, ((Number) meeting("meeting-grace").get("user-ada.rating")).doubleValue(), 0.0);
        // Inverted: the wait ends once the feedback card's title is gone.
        await(() -> texts(grace).contains(title) ? null : true);
        // answered, it is not asked again
        PeopleCarouselActivity again = Robolectric.buildActivity(PeopleCarouselActivity.class,
                PeopleCarouselActivity.createIntent(app, "user-grace", "event-summit")).setup().get();
        // Waiting for the confirmed row ensures the meetings have loaded before the card's absence
        // is checked.
        await(() -> meetingRow(again, again.getString(R.string.my_visit_meeting_confirmed)));
        assertFalse(texts(again).contains(title));
    }

    @Test
    public void aMeetingThatTookPlaceIsRatedFromItsRow() throws Exception {
        meeting("meeting-grace").put("day", 0);
        PeopleCarouselActivity grace = Robolectric.buildActivity(PeopleCarouselActivity.class,
                PeopleCarouselActivity.createIntent(app, "user-grace", "event-summit")).setup().get();
        // The row's "bad" answer is stored as 1.0, and the row then shows that the feedback was
        // sent.
        await(() -> find(grace, R.id.feedbackBadButton, grace.getString(R.string.meetings_feedback_header))).performClick();

        await(() -> meeting("meeting-grace").get("user-ada.rating"));
        assertEquals(1.0, ((Number) meeting("meeting-grace").get("user-ada.rating")).doubleValue(), 0.0);
        await(() -> texts(grace).contains(grace.getString(R.string.meeting_feedback_sent)) ? true : null);
    }

    /** The list row a view is in. */
    private static View row(View view) {
        // Climbs until the parent is a RecyclerView, giving the list row the view belongs to.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The last shown text view with this text. */
    private static View text(PeopleCarouselActivity activity, String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // reduce((a, b) -> b) keeps the last match in depth-first order, that is, the one lowest
        // on the screen.
        return views.stream().filter(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).reduce((a, b) -> b).orElse(null);
    }

    /** The shown row of a meeting with this status. */
    private static View meetingRow(PeopleCarouselActivity activity, String status) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // A status view counts only if its parent also contains a placeText view, which restricts
        // the match to meeting rows; that parent is returned.
        return views.stream().filter(v -> v.getId() == R.id.status && v.getParent() instanceof View
                && ((View) v.getParent()).findViewById(R.id.placeText) != null && status.equals(((TextView) v).getText().toString()))
                .map(v -> (View) v.getParent()).findFirst().orElse(null);
    }

    private static Map<String, Object> meeting(String id) {
        return ApiStandIn.INSTANCE.store().getMeetings().stream().filter(m -> id.equals(m.get("id"))).findFirst().orElseThrow(AssertionError::new);
    }

    /** The row a view of a company row is in. */
    private static View companyRow(View view) {
        // One level up, which for the views passed in here is the clickable row.
        return (View) view.getParent();
    }

    private PeopleCarouselActivity open(String userId) {
        // The intent comes from AppIntentFactory, as other screens open a profile, with only the
        // user id set.
        Intent intent = new AppIntentFactory().createPersonIntent(app, userId, null);
        return Robolectric.buildActivity(PeopleCarouselActivity.class, intent).setup().get();
    }

    /** The screen the carousel's graph shows (the carousel, or the connection request over it). */
    private static Fragment shown(PeopleCarouselActivity activity) {
        // Either the carousel or a screen pushed over it by the profile, such as a request form or
        // a company screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The shown view with this id, once the screen also shows the given text. */
    private static View find(PeopleCarouselActivity activity, int id, String text) {
        // Gating on the text makes a found view belong to a loaded screen.
        if (!texts(activity).contains(text)) {
            return null;
        }
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        // The first view with the id in depth-first order; later pages or rows with the same id
        // are ignored.
        return views.stream().filter(v -> v.getId() == id).findFirst().orElse(null);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // Each of the up to 400 rounds runs 20 ms of main-looper time before checking and then
            // sleeps 25 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T found = value.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("Never shown");
    }

    private static List<String> texts(PeopleCarouselActivity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // Buttons are TextViews too, so their labels count as shown texts.
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The views shown on screen. */
    private static void collect(View view, List<View> views) {
        // A hidden view ends the walk for its subtree, so only what can be seen is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
