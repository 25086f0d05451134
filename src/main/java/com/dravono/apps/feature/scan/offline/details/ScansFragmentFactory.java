/*
 * Supplies scan detail fragments to the carousel from a list of scans: it reports the count and
 * ids by position, looks up an id, builds a fragment for a position and removes a position. It is
 * Serializable so it can travel in the carousel's arguments bundle, and @Keep keeps it from being
 * removed or renamed by code shrinking.
 */
package com.dravono.apps.feature.scan.offline.details;

import androidx.annotation.Keep;

import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.ui.base.carousel.FragmentFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ScansFragmentFactory implements FragmentFactory, Serializable {

    /**
     * Not final, because remove replaces the whole list.
     */
    private List<ScanEntity> scans;

    public ScansFragmentFactory(List<ScanEntity> scans) {
        Intrinsics.checkNotNullParameter(scans, "scans");
        this.scans = scans;
    }

    @Override
    public boolean contains(long id) {
        // Walks the list in order and stops at the first scan with a matching id; an empty list
        // gives false.
        Iterator<ScanEntity> iterator = this.scans.iterator();

        boolean found;
        while(true) {
            if (iterator.hasNext()) {
                ScanEntity it = iterator.next();
                if (!(id == it.getId())) {
                    continue;
                }

                found = true;
                break;
            }

            found = false;
            break;
        }

        return found;
    }

    @Override
    public ScanDetailFragment createFragment(int position) {
        // An out-of-range position throws from List.get; no range check is made here.
        return ScanDetailFragment.Companion.newInstance(this.scans.get(position));
    }

    @Override
    public int getCount() {
        return this.scans.size();
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range positions give -1; with three scans, position 3 or -1 returns -1 and
        // position 2 returns the last scan's id.
        return 0 <= position && position <= this.scans.size() - 1 ? this.scans.get(position).getId() : -1L;
    }

    @Override
    public void remove(int position) {
        Iterable<ScanEntity> items = this.scans;
        // Builds a new list without the item at the given position, so a position outside the list
        // keeps every scan and the old list is never edited in place.
        Collection<ScanEntity> remaining = new ArrayList<>();
        int index = 0;
        Iterator<ScanEntity> iterator = items.iterator();

        while(iterator.hasNext()) {
            ScanEntity item = iterator.next();
            int nextIndex = index + 1;
            // The index can only go negative after int overflow, which throwIndexOverflow reports.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            if (!(index == position)) {
                remaining.add(item);
            }

            index = nextIndex;
        }

        // The new ArrayList replaces the old list.
        this.scans = (List<ScanEntity>)remaining;
    }
}
