package com.dravono.apps.core.ui.base.recycler

/**
 * A list whose rows are grouped under headers.
 */
interface SectionAdapter {

    /** A group's header row: its text, an optional icon, and whether it folds its rows. */
    interface Header {
        val text: String
        val iconRes: Int?
            get() = null
        /**
         * A header does not fold its rows unless it overrides this.
         */
        val isExpandable: Boolean
            get() = false
    }
}
