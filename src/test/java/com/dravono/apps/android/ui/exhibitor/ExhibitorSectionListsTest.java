/*
 * Robolectric tests that open an exhibitor's page while signed in, tap one of its section headers
 * or buttons by its shown text, and check the list screen or activity that follows. openPage
 * starts ApiStandIn, signs in, launches ExhibitorsActivity, waits for the header text and for
 * loading to end, and then taps the header. awaitRows then polls the nav host's primary fragment
 * until its recycler adapter yields the expected number of named rows. Each test calls openPage,
 * so each test starts ApiStandIn, and tearDown stops it again.
 */
package com.dravono.apps.android.ui.exhibitor;

import static com.dravono.apps.android.ui.product.ProductPageTest.clickText;
import static com.dravono.apps.android.ui.product.ProductPageTest.textsOnceShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.base.list.ListFragment;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.model.PersonItem;
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity;
import com.dravono.apps.feature.chat.chatroom.ChatRoomArgs;
import app.program.card.Program;
import app.program.card.ProgramHeader;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.adapter.exhibitor.SectionHeaderItem;
import com.dravono.apps.core.ui.adapter.product.recycler.Product;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;

/** The list screens the exhibitor page's section headers open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ExhibitorSectionListsTest {

    @After
    public void tearDown() {
        // Pairs with the ApiStandIn.start() in openPage, so the next test starts from the store's
        // initial data.
        ApiStandIn.stop();
    }

    @Test
    public void theMembersHeaderOpensTheExhibitorsMembers() throws Exception {
        // The header is a function of the activity because a string resource needs a Context, and
        // openPage only has one once the page is built.
        AppCompatActivity page = openPage("exhibitor-engines", activity -> activity.getString(R.string.exhibitor_detail_section_members));
        // The mapper returns null for rows that are not people, and awaitRows drops those, so only
        // PersonItem names count toward the expected 1.
        assertEquals(List.of("Ada Lovelace"), awaitRows(page, 1, item -> item instanceof PersonItem ? ((PersonItem) item).getName() : null));
        // Back returns from the list to the page
        page.getOnBackPressedDispatcher().onBackPressed();
        // Runs the queued fragment pop on the main looper before the back stack is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Back must pop the list inside the activity, not finish it; the carousel must again be
        // the nav host's primary fragment.
        assertFalse(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof ExhibitorsCarouselFragment);
    }

    @Test
    public void aCategoryHeaderOpensTheExhibitorsProductsOfIt() throws Exception {
        // A category header's title comes from the exhibitor's data rather than from a string
        // resource, so the function ignores the activity.
        AppCompatActivity page = openPage("exhibitor-engines", activity -> "Machines");
        assertEquals(List.of("Analytical Engine", "Difference Engine"),
                awaitRows(page, 2, item -> item instanceof Product ? ((Product) item).getName() : null));
    }

    @Test
    public void theLinkedExhibitorsHeaderOpensThemUnderTheirGroups() throws Exception {
        AppCompatActivity page = openPage("exhibitor-engines", activity -> activity.getString(R.string.exhibitor_detail_section_linked_exhibitors));
        // Group headers and exhibitors come back interleaved in list order: each SectionHeaderItem
        // title precedes the exhibitors under it, so 4 = 2 headers + 2 exhibitors.
        assertEquals(List.of("Hardware", "Relay Works", "Software", "Compilers Inc"), awaitRows(page, 4, item ->
                item instanceof ExhibitorItem ? ((ExhibitorItem) item).getName() : item instanceof SectionHeaderItem ? ((SectionHeaderItem) item).getTitle() : null));
    }

    @Test
    public void theProgrammeHeaderOpensTheExhibitorsSessionsByDay() throws Exception {
        AppCompatActivity page = openPage("exhibitor-engines", activity -> activity.getString(R.string.common_program));
        // Every ProgramHeader maps to the fixed marker "(day)", so the check does not depend on
        // how a day is formatted.
        assertEquals(List.of("(day)", "Opening keynote"), awaitRows(page, 2, item ->
                item instanceof Program ? ((Program) item).getTitle() : item instanceof ProgramHeader ? "(day)" : null));
    }

    @Test
    public void thePagesBookmarkButtonBookmarksTheExhibitor() throws Exception {
        AppCompatActivity page = openPage("exhibitor-enigma", activity -> activity.getString(R.string.common_bookmark));
        // Waits until the button's label has turned to the unbookmark text, which shows that the
        // tap took effect.
        assertTrue(textsOnceShown(page, page.getString(R.string.common_unbookmark)).contains(page.getString(R.string.common_unbookmark)));
        // The bookmark must also reach the server side, under the signed-in user's bookmarks.
        assertTrue(ApiStandIn.store().bookmarks("user-ada").contains("exhibitor-enigma"));
    }

    @Test
    public void thePagesChatOpensTheRoomWithTheExhibitorsContact() throws Exception {
        AppCompatActivity page = openPage("exhibitor-relays", activity -> activity.getString(R.string.common_chat));
        // Read without waiting: the chat intent must already have been started by the click inside
        // openPage.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // ChatRoomArgs travels as a Serializable extra under "chat_room_args".
        ChatRoomArgs args = (ChatRoomArgs) chat.getSerializableExtra("chat_room_args");
        assertEquals("user-grace", args.getId());
        assertEquals("Relay Works", args.getName());
    }

    // ---- helpers ----

    /** The exhibitor's page, signed in, once it shows the header named, which is then tapped. */
    static AppCompatActivity openPage(String exhibitorId, Function<AppCompatActivity, String> header) throws Exception {
        // Same sign-in sequence as the other UI tests: start the API, save both tokens, then block
        // on getMe() so the page opens with the profile loaded.
        ApiStandIn.start();
        AccessRepository access = ((DravonoApp) RuntimeEnvironment.getApplication()).getConfig();
        String[] tokens = ApiStandIn.signIn();
        access.saveTokens(tokens[0], tokens[1]);
        access.getMe().blockingFirst();
        Intent intent = ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(RuntimeEnvironment.getApplication(), exhibitorId, "event-summit");
        // setup() drives the activity through create, start and resume before the header is looked
        // up.
        AppCompatActivity page = Robolectric.buildActivity(ExhibitorsActivity.class, intent).setup().get();
        String title = header.apply(page);
        // Waits until the header text is visible; the collected texts serve as the failure message
        // below.
        List<String> texts = textsOnceShown(page, title);
        // tapped once the page has loaded: the page ignores its bookmark button while it loads
        SwipeRefreshLayout loading = page.findViewById(R.id.refreshLayout);
        // Polls for at most 400 rounds of a 25 ms sleep plus 20 ms of looper time; if the refresh
        // never ends, the loop just stops and the tap is tried anyway.
        for (int i = 0; i < 400 && loading.isRefreshing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // clickText reports whether it found something to click; a failure lists every text that
        // was on screen.
        assertTrue(texts.toString(), clickText(page.getWindow().getDecorView(), title));
        return page;
    }

    /** The rows the list screen shown in the page's activity names, once there are that many. */
    static List<String> awaitRows(AppCompatActivity activity, int count, Function<Object, String> name) throws Exception {
        // The list is cleared and rebuilt on each round, so the result is one consistent snapshot
        // rather than an accumulation.
        List<String> names = new ArrayList<>();
        // Stops as soon as exactly count names are found; after 400 rounds it returns whatever was
        // last seen, so the caller's assertEquals shows the actual rows.
        for (int i = 0; i < 400 && names.size() != count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            names.clear();
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.dravono.apps.core.R.id.navHost)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            // While the page itself is still primary, or the list fragment has no view yet, the
            // round yields no names and polling continues.
            if (shown instanceof ListFragment && shown.getView() != null) {
                RecyclerView list = shown.requireView().findViewById(R.id.recyclerView);
                // Rows are read from the adapter's items, not from bound views, so rows scrolled
                // out of sight still count.
                for (Object item : ((RecyclerAdapter<?, ?>) list.getAdapter()).getItems()) {
                    String itemName = name.apply(item);
                    if (itemName != null) {
                        names.add(itemName);
                    }
                }
            }
        }
        return names;
    }
}
