/*
 * Unit-tests ExhibitorMembersList.mergeItems without Android, merging a new page into a list that
 * ends with a loading row.
 */
package com.dravono.apps.android.ui.exhibitor.members;

import static org.junit.Assert.assertEquals;

import com.dravono.apps.core.ui.adapter.person.ConnectionListItem;
import com.dravono.apps.core.ui.adapter.person.LoadingItem;
import com.dravono.apps.core.ui.model.PersonItem;

import java.util.List;

import org.junit.Test;

/** How a page of members joins the members already listed. */
public class ExhibitorMembersListTest {

    @Test
    public void aNewPageKeepsTheMembersLoadedAndDropsTheLoadingRow() {
        PersonItem ada = person("user-ada");
        PersonItem grace = person("user-grace");
        // The old list [ada, loading] and the page [grace, ada] give [ada, grace]: the loading row
        // is gone, the order is kept and ada is not repeated.
        List<ConnectionListItem> merged = new ExhibitorMembersList().mergeItems(List.of(ada, LoadingItem.INSTANCE), List.of(grace, ada));
        assertEquals(List.of(ada, grace), merged);
    }

    private static PersonItem person(String id) {
        return new PersonItem(id, id, "", null, null, null, null, false, null, null);
    }
}
