/*
 * Maps each list item to its sectionKey; mergeItems passes it to distinctBy, so only the first
 * item per key survives.
 */
package com.dravono.apps.android.ui.exhibitor.list

import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem
import com.dravono.apps.core.ui.adapter.exhibitor.sectionKey

internal object ItemSectionKeySelector: (ExhibitorListItem) -> String {
    override fun invoke(item: ExhibitorListItem): String {
        return item.sectionKey()
    }
}
