/*
 * Runs each SortMode's sorter over three fixed contacts and flattens the items it returns into
 * strings: section titles, contact names and a "#" row for the tags. One contact has no company
 * and another no date. The expected lists show such contacts placed after every section, with no
 * section of their own. The test also checks that the tag row comes first and that an unknown
 * stored mode parses to NAME.
 */
package com.dravono.apps.android.ui.contacts.sort;

import static org.junit.Assert.assertEquals;

import com.dravono.apps.android.ui.contacts.SortMode;
import com.dravono.apps.android.ui.contacts.model.ContactItem;
import com.dravono.apps.android.ui.contacts.model.ContactItemImpl;
import com.dravono.apps.android.ui.contacts.model.ContactTags;
import com.dravono.apps.android.ui.contacts.model.Item;
import com.dravono.apps.android.ui.contacts.model.SectionItem;
import com.dravono.apps.android.ui.contacts.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The contacts' sort modes: sections, their order, and the contacts without a key. */
public class SortStrategyTest {
    /**
     * The lowercase first name is filed under "A" after the capitalized one, so the name sort
     * groups and orders without regard to case.
     */
    private static final List<ContactItem> CONTACTS = List.of(
            contact("Grace Hopper", null, "2026-12-01"),
            contact("alan Turing", "Universal Machines", null),
            contact("Ada Lovelace", "Analytical Engines", "2026-12-10"));

    @Test
    public void eachModeOrdersItsSectionsAndPutsContactsWithoutAKeyLast() {
        ContactTags noTags = new ContactTags(List.of());
        assertEquals(List.of("A", "Ada Lovelace", "alan Turing", "G", "Grace Hopper"), rows(SortMode.NAME, noTags));
        assertEquals(List.of("H", "Grace Hopper", "L", "Ada Lovelace", "T", "alan Turing"), rows(SortMode.LAST_NAME, noTags));
        assertEquals(List.of("Analytical Engines", "Ada Lovelace", "Universal Machines", "alan Turing", "Grace Hopper"),
                rows(SortMode.COMPANY, noTags));
        // Date sections run newest first, and the contact without a date follows them all.
        assertEquals(List.of("2026-12-10", "Ada Lovelace", "2026-12-01", "Grace Hopper", "alan Turing"), rows(SortMode.DATE, noTags));
        // the tags come first
        assertEquals("#Investor", rows(SortMode.NAME, new ContactTags(List.of(new TagItem("Investor", "Investor")))).get(0));
        // an unknown stored mode sorts by name
        assertEquals(SortMode.NAME, SortMode.Companion.parse("BY_SIZE"));
    }

    private static List<String> rows(SortMode mode, ContactTags tags) {
        List<String> rows = new ArrayList<>();
        for (Item item : mode.createSorter().sort(tags, CONTACTS)) {
            if (item instanceof ContactTags) {
                // Only the first tag of the tag row is recorded, which is enough for the
                // single-tag case checked above.
                rows.add("#" + ((ContactTags) item).getTags().get(0).getName());
            } else {
                rows.add(item instanceof SectionItem ? ((SectionItem) item).getTitle() : ((ContactItem) item).getName());
            }
        }
        return rows;
    }

    private static ContactItem contact(String name, String company, String date) {
        // The same string fills the first two constructor fields; company and date vary, and the
        // rest are null or empty.
        return new ContactItemImpl(name, name, company, null, null, List.of(), date, null);
    }
}
