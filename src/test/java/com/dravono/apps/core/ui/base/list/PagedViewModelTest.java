/*
 * Tests the paging of ListViewModel through Names, a subclass that serves pages from a queue and
 * records the cursor of each request and each insert notification. refresh starts over with a null
 * cursor and replaces the items. loadNextPage requests with the last page's cursor, appends the
 * page and reports only the new range. After a page with no next page, loadNextPage requests
 * nothing. After an error the items are kept and the next load retries the same cursor. Each call
 * is followed by idle() so work posted to the main looper runs before the state is checked.
 */
package com.dravono.apps.core.ui.base.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravono.apps.core.data.model.PagedResult;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagedViewModelTest {

    /** A list whose pages come from a queue; the cursor of every request is kept. */
    static final class Names extends ListViewModel<String> {
        /**
         * Each request removes the head of the queue, and removeFirst throws on an empty deque, so
         * a test queues exactly one page per request it expects.
         */
        final Deque<Observable<PagedResult<String>>> pages = new ArrayDeque<>();
        final List<String> requestedCursors = new ArrayList<>();
        final List<int[]> inserted = new ArrayList<>();

        @Override
        public Observable<PagedResult<String>> nextPageObservable() {
            // The cursor is recorded before the page is handed out; it is null for a refresh.
            requestedCursors.add(getNextCursor());
            return pages.removeFirst();
        }

        @Override
        protected void onPageError(Throwable error) {
            // Copies the state with the same items, false and the error's message, so a failed
            // page leaves the loaded items in place.
            setState(getCurrentState().copy(getCurrentState().getItems(), false, error.getMessage()));
        }

        @Override
        public void notifyItemsInserted(int position, int count) {
            // Records position and count instead of notifying an adapter, so tests can check which
            // range was reported as new.
            inserted.add(new int[]{position, count});
        }
    }

    private static Observable<PagedResult<String>> page(String cursor, boolean hasNext, String... items) {
        // The cursor argument becomes the page's next cursor: after page "c1" the following
        // request asks with "c1". The item count is the number of items given.
        return Observable.just(new PagedResult<>(Arrays.asList(items), null, cursor, false, hasNext, items.length));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextPageAppendsAndRefreshReplaces() {
        Names model = new Names();
        model.pages.add(page("c1", true, "a", "b"));
        model.pages.add(page("c2", false, "c"));
        model.pages.add(page("r1", true, "x"));

        model.refresh();
        idle();
        model.loadNextPage();
        idle();
        assertEquals(Arrays.asList("a", "b", "c"), model.getCurrentState().getItems());
        assertEquals(Arrays.asList(null, "c1"), model.requestedCursors);
        // Only the appended page is reported: refresh loaded two items, so "c" is one insert at
        // position 2 with count 1.
        assertEquals(1, model.inserted.size());
        assertEquals(2, model.inserted.get(0)[0]);
        assertEquals(1, model.inserted.get(0)[1]);

        // the last page said there is no next one
        model.loadNextPage();
        idle();
        // The second page had hasNext false, so no request was made and the third queued page is
        // still waiting for the refresh.
        assertEquals(2, model.requestedCursors.size());

        model.refresh();
        idle();
        assertEquals(Arrays.asList("x"), model.getCurrentState().getItems());
        // The refresh asks with a null cursor again, and its one item replaces all three.
        assertEquals(null, model.requestedCursors.get(2));
    }

    @Test
    public void anErrorKeepsTheItemsAndARetryRecovers() {
        Names model = new Names();
        model.pages.add(page("c1", true, "a", "b"));
        model.pages.add(Observable.error(new IOException("offline")));
        model.pages.add(page("c2", false, "c"));

        model.refresh();
        idle();
        model.loadNextPage();
        idle();
        // The error page leaves the two loaded items in the state, with the exception's message as
        // the error.
        assertEquals(Arrays.asList("a", "b"), model.getCurrentState().getItems());
        assertEquals("offline", model.getCurrentState().getErrorMessage());

        model.loadNextPage();
        idle();
        assertEquals(Arrays.asList("a", "b", "c"), model.getCurrentState().getItems());
        assertNull(model.getCurrentState().getErrorMessage());
        // The retry asks with "c1" again, because the failed request did not move the cursor on.
        assertEquals(Arrays.asList(null, "c1", "c1"), model.requestedCursors);
    }
}
