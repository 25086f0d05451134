/*
 * Drives the contacts screen under Robolectric. setUp signs a user in through ApiStandIn, and each
 * test opens the screen from the Me tab with openContacts. Tests then poll with awaitUntil on the
 * view model's state, which rows flattens into strings, instead of on laid-out views. Some tests
 * first change ApiStandIn's store, such as a connection's tags or a failing query, so the screen
 * loads the changed data. The tests cover sort modes and their saved choice, search, tags, the
 * speed dial, offline scans, ending a connection, the device copy used on failure and cleared at
 * logout, and the export.
 */
package com.dravono.apps.android.ui.contacts;

import static com.dravono.apps.android.ui.me.MeTabTest.awaitUntil;
import static com.dravono.apps.android.ui.me.MeTabTest.openMeTab;
import static com.dravono.apps.android.ui.me.MeTabTest.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.contacts.list.ContactListItem;
import com.dravono.apps.android.ui.contacts.model.ContactItem;
import com.dravono.apps.android.ui.contacts.model.ContactTags;
import com.dravono.apps.android.ui.contacts.model.SectionItem;
import com.dravono.apps.android.ui.me.MeFragment;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.person.PersonPresenter;
import com.dravono.apps.android.ui.scan.offline.OfflineScanListFragment;
import com.dravono.apps.core.data.db.room.AppDatabase;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.ui.model.PersonItem;
import com.dravono.apps.feature.scan.base.ScanActivity;
import com.dravono.apps.feature.scan.base.ScanMode;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.model.ChatRoomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.threeten.bp.ZonedDateTime;

import io.reactivex.rxjava3.schedulers.Schedulers;

import standin.api.ApiStandIn;
import standin.api.GraphQlError;
import uk.co.markormesher.android_fab.FloatingActionButton;

/** The contacts screen, opened from the Me tab: connections and contacts sorted, searched, by tag. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    /**
     * The application under test; tests read its config, data source, string resources and shared
     * preferences.
     */
    private DravonoApp app;

    @Before
    public void setUp() {
        ApiStandIn.start();
        app = (DravonoApp) RuntimeEnvironment.getApplication();
        AccessRepository access = app.getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        // Blocking on the first emission of getMe ensures the signed-in user is loaded before any
        // screen opens, so the screens never start without a user.
        access.getMe().blockingFirst();
    }

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void listsTheContactsByNameThenByTheCompanyChosenAndSearches() throws Exception {
        ContactsFragment contacts = openContacts();
        // With the name sort, the ten rows are five section letters, each followed by its one
        // contact.
        awaitUntil(() -> rows(contacts).size() == 10);
        assertEquals(List.of("A", "Alan Turing", "C", "Charles Babbage", "G", "Grace Hopper", "J", "John von Neumann",
                "M", "Mary Somerville"), rows(contacts));

        // the sort screen: by company, kept for the next time
        contacts.onOptionsItemSelected(new RoboMenuItem(R.id.actionSortContacts));
        // shownFragment, from MeTabTest, returns the fragment currently on screen, which after the
        // menu action is the sort-mode chooser.
        Fragment sort = shownFragment(contacts.requireActivity());
        assertTrue(String.valueOf(sort), sort instanceof SortModeFragment);
        FragmentActivity activity = sort.requireActivity();
        sort.requireView().findViewById(R.id.companyButton).performClick();
        // Choosing a mode returns to the contacts screen, so the list is read again from the
        // fragment shown now.
        ContactsFragment back = (ContactsFragment) shownFragment(activity);
        awaitUntil(() -> rows(back).get(0).equals("Analytical Engines"));
        // In company mode each company title heads its contacts, and here every company has
        // exactly one contact.
        assertEquals(List.of("Analytical Engines", "Charles Babbage", "Compilers Inc", "Grace Hopper",
                "Institute for Advanced Study", "John von Neumann", "Royal Society", "Mary Somerville",
                "Universal Machines", "Alan Turing"), rows(back));
        // The chosen mode is stored under its name, which is how it is kept for the next opening.
        assertEquals("COMPANY", app.sharedPreferencesManager.getContactsSortMode());

        // a search matches name, company or position, whatever the case
        ((EditText) back.requireView().findViewById(R.id.searchInput)).setText(" royal ");
        // The spaces around the search text do not prevent a match: one company section and its
        // one contact remain, two rows.
        awaitUntil(() -> rows(back).size() == 2);
        assertEquals(List.of("Royal Society", "Mary Somerville"), rows(back));
    }

    @Test
    public void aTagListsItsContactsWhichOpenTheirProfile() throws Exception {
        // The tag is added to the stored connection before the screen opens, so the first load
        // already has it and shows the tag row first.
        connection("user-grace").put("user-ada.tags", List.of("Investor"));
        ContactsFragment contacts = openContacts();
        awaitUntil(() -> !rows(contacts).isEmpty() && rows(contacts).get(0).equals("#Investor"));

        RecyclerView list = contacts.requireView().findViewById(R.id.recyclerView);
        awaitUntil(() -> list.getChildCount() > 0);
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        Fragment tagged = shownFragment(contacts.requireActivity());
        assertTrue(String.valueOf(tagged), tagged instanceof TagContactsFragment);
        TagContactsFragment tag = (TagContactsFragment) tagged;
        // The tag screen loads its people asynchronously, so the wait needs both a non-null state
        // and a non-empty item list.
        awaitUntil(() -> tag.getViewModel().currentState() != null && !tag.getViewModel().currentState().getItems().isEmpty());
        List<ChatRoomModel> people = tag.getViewModel().currentState().getItems();
        assertEquals(1, people.size());
        assertEquals("Grace Hopper", people.get(0).getName());

        RecyclerView tagList = tag.requireView().findViewById(R.id.recyclerView);
        awaitUntil(() -> tagList.getChildCount() == 1);
        tagList.getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the profile opening
        // is checked through the recorded intent.
        Intent profile = shadowOf(tag.requireActivity()).getNextStartedActivity();
        assertEquals(PeopleCarouselActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void theSpeedDialOpensTheScanScreenAndTheOfflineScansWaitingOpenTheirList() throws Exception {
        // The scan is stored on the io scheduler and awaited before the screen opens, so the
        // offline-scans button counts exactly one waiting scan.
        app.getDataSource().upsertScan(new ScanEntity(0, "badge-unknown", ZonedDateTime.now(), false)).subscribeOn(Schedulers.io()).blockingGet();
        ContactsFragment contacts = openContacts();
        TextView offline = contacts.requireView().findViewById(R.id.offlineScansButton);
        awaitUntil(() -> offline.isShown() && rows(contacts).size() == 10);
        assertEquals(app.getString(R.string.contacts_offline_scans, 1), offline.getText().toString());

        FloatingActionButton fab = contacts.requireView().findViewById(R.id.fab);
        fab.openSpeedDialMenu();
        // The speed-dial menu is the FAB's first child. Each of its rows holds its label as the
        // first child, and the row whose label matches the business-card text is the one clicked.
        ViewGroup menu = (ViewGroup) fab.getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) menu.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(app.getString(R.string.contacts_scan_business_card))) {
                row.performClick();
            }
        }
        Intent scan = shadowOf(contacts.requireActivity()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(ScanMode.BUSINESS_CARD, scan.getSerializableExtra("mode"));
        // Choosing an entry closes the menu as well as starting the scan screen.
        assertFalse(fab.isSpeedDialMenuOpen());

        offline.performClick();
        assertTrue(shownFragment(contacts.requireActivity()) instanceof OfflineScanListFragment);
    }

    @Test
    public void aConnectionEndedFromItsProfileLeavesTheListAndTheDevice() throws Exception {
        ContactsFragment contacts = openContacts();
        awaitUntil(() -> rows(contacts).contains("Grace Hopper"));

        // The presenter comes from the contacts fragment's own ViewModelProvider, so ending the
        // connection through it goes through the same factory as the screen.
        PersonPresenter profile = new ViewModelProvider(contacts, contacts.getViewModelFactory()).get(PersonPresenter.class);
        profile.bindBasicInfo(new PersonItem("user-grace", "Grace", "Hopper", null, null, null, null, false, null, null), null);
        profile.deleteConnection();
        awaitUntil(() -> !rows(contacts).contains("Grace Hopper"));
        // A second Room handle on the same database name reads what the app stored; main-thread
        // queries are allowed so the test can query it directly.
        AppDatabase database = Room.databaseBuilder(app, AppDatabase.class, AppDatabase.NAME).allowMainThreadQueries().build();
        awaitUntil(() -> database.contactDao().getContacts().stream().noneMatch(user -> user.getId().equals("user-grace")));
        // Of the five stored contacts, four remain after the one connection ends.
        assertEquals(4, database.contactDao().getContacts().size());
    }

    @Test
    public void theContactsKeptOnTheDeviceShowWhenTheServerFailsAndGoWithTheUser() throws Exception {
        ContactsFragment first = openContacts();
        awaitUntil(() -> rows(first).size() == 10);

        // Every later Core_myConnections request now throws a GraphQL error, so the next screen's
        // load from the server fails.
        ApiStandIn.INSTANCE.store().getQueries().put("Core_myConnections", (args, viewer) -> {
            throw new GraphQlError("Unavailable", Map.of());
        });
        ContactsFragment again = openContacts();
        // the server fails: what shows comes from the device
        awaitUntil(() -> !again.getViewModel().currentState().isLoading() && rows(again).equals(rows(first)));

        app.getConfig().logOut().blockingAwait();
        AppDatabase database = Room.databaseBuilder(app, AppDatabase.class, AppDatabase.NAME).allowMainThreadQueries().build();
        // Logging out empties both the stored contacts and the stored tags.
        assertTrue(database.contactDao().getContacts().isEmpty());
        assertTrue(database.contactDao().getTags().isEmpty());
    }

    @Test
    public void theExportOpensTheFileTheServerMade() throws Exception {
        ContactsFragment contacts = openContacts();
        awaitUntil(() -> rows(contacts).size() == 10);
        contacts.onOptionsItemSelected(new RoboMenuItem(R.id.actionExportContacts));
        // The export URL lands in the view state. The screen then opens it with ACTION_VIEW, and
        // the test downloads it over HTTP to check the quoted name, position and company fields.
        awaitUntil(() -> contacts.getViewModel().currentState().getContactUrl() != null);
        Intent opened = shadowOf(contacts.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        String file = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(opened.getData().toString()).build())
                .execute().body().string();
        assertTrue(file, file.contains("\"Grace\",\"Hopper\",\"Rear admiral\",\"Compilers Inc\""));
        assertTrue(file, file.contains("\"Mary\",\"Somerville\""));
    }

    public static ContactsFragment openContacts() throws Exception {
        MeFragment me = openMeTab();
        View button = me.requireView().findViewById(R.id.contactsButton);
        // The Me tab loads asynchronously, so the contacts button is clicked only once it is
        // shown.
        awaitUntil(button::isShown);
        button.performClick();
        Fragment shown = shownFragment(me.requireActivity());
        assertTrue(String.valueOf(shown), shown instanceof ContactsFragment);
        return (ContactsFragment) shown;
    }

    /** The rows shown: section titles, contact names, "#tag" for each tag. */
    public static List<String> rows(ContactsFragment contacts) {
        List<String> rows = new ArrayList<>();
        ContactsViewState state = contacts.getViewModel().currentState();
        // Before the first state is emitted the list is empty, so awaitUntil conditions just fail
        // and are retried.
        if (state == null) {
            return rows;
        }
        for (ContactListItem item : state.getItems()) {
            if (item instanceof ContactTags) {
                ((ContactTags) item).getTags().forEach(tag -> rows.add("#" + tag.getName()));
            } else if (item instanceof SectionItem) {
                rows.add(((SectionItem) item).getTitle());
            } else {
                // Any item that is neither tags nor a section is cast to ContactItem, so a new
                // item type would throw here.
                rows.add(((ContactItem) item).getName());
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> connection(String otherId) {
        // Picks the first stored connection whose otherId matches; Optional.get throws
        // NoSuchElementException when none does.
        return (Map<String, Object>) ApiStandIn.INSTANCE.store().getConnections().stream()
                .filter(c -> otherId.equals(c.get("otherId"))).findFirst().get();
    }
}
