/*
 * Orders items by ExhibitorItem name; both are cast first, so non-exhibitor items throw
 * ClassCastException.
 */
package com.dravono.apps.android.ui.exhibitor.list

import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem

class ExhibitorNameComparator<T> : Comparator<T> {

    override fun compare(item1: T, item2: T): Int =
        compareValues((item1 as ExhibitorItem).name, (item2 as ExhibitorItem).name)
}
