/*
 * Calls EventListViewModel.mergeItems directly, with an empty previous list and one page, using a
 * DateFormatter built on the Robolectric application. Each event is an eight-hour item starting at
 * 09:00 UTC on a given day. The expected headers come from the same formatter, so the check does
 * not depend on the locale's wording.
 */
package com.dravono.apps.android.ui.home.list;

import static org.junit.Assert.assertEquals;

import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.ui.home.general.model.EventItem;
import com.dravono.apps.android.ui.home.general.model.EventItemLayout;
import com.dravono.apps.core.data.db.room.model.event.EventType;
import com.dravono.apps.core.ui.utils.date.DateFormatType;
import com.dravono.apps.core.ui.utils.date.DateFormatter;

import app.cache.DateTimeProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

/** How the event list lays out a page: date headers for the suggested events only. */
@RunWith(RobolectricTestRunner.class)
public class EventListMergeTest {
    private final DateFormatter formatter = new DateFormatter(RuntimeEnvironment.getApplication());

    /**
     * Each event is a small physical item whose id is also its title.
     */
    private static EventSectionWrapper event(String id, LocalDate day) {
        ZonedDateTime begin = day.atTime(9, 0).atZone(ZoneOffset.UTC);
        return new EventSectionWrapper(new EventItem(id, id, null, begin, begin.plusHours(8),
                EventItemLayout.SMALL, EventType.PHYSICAL));
    }

    private List<ListItem> merge(EventGroupType type, ListItem... page) {
        // A new view model on each call, so nothing carries over between merges.
        EventListViewModel viewModel = new EventListViewModel(formatter, new DateTimeProvider());
        viewModel.setGroupType(type);
        // The previous list is empty, so the page is laid out on its own.
        return viewModel.mergeItems(Collections.emptyList(), Arrays.asList(page));
    }

    @Test
    public void suggestedEventsGetAHeaderPerDate() {
        LocalDate today = LocalDate.now();
        // nextYear is a year away, so its header is formatted as MONTH_YEAR while today's uses
        // MONTH_ONLY.
        LocalDate nextYear = today.plusYears(1);
        EventSectionWrapper a = event("a", today), b = event("b", today), c = event("c", nextYear);

        // a date of this year shows its month, another year's month and year; a loading row is dropped
        assertEquals(Arrays.asList(new HeaderItem(formatter.format(today, DateFormatType.MONTH_ONLY)), a, b,
                        new HeaderItem(formatter.format(nextYear, DateFormatType.MONTH_YEAR)), c),
                merge(EventGroupType.SUGGESTED, a, b, LoadingItem.INSTANCE, c));
        // one date only: no header
        assertEquals(Arrays.asList(a, b), merge(EventGroupType.SUGGESTED, a, b));
        // past and upcoming lists stay flat
        assertEquals(Arrays.asList(a, c), merge(EventGroupType.PAST, a, c));
    }
}
