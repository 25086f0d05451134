/*
 * Tests whether a list item is an ExhibitorItem, callable as a function or through isExhibitor;
 * mergeItems uses it before sorting by name.
 */
package com.dravono.apps.android.ui.exhibitor.list

import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem

internal object IsExhibitorItemFilter: (ExhibitorListItem) -> Boolean {

    fun isExhibitor(item: ExhibitorListItem): Boolean {
        return item is ExhibitorItem
    }

    override fun invoke(item: ExhibitorListItem): Boolean {
        return isExhibitor(item)
    }
}
