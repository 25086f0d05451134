package com.dravono.apps.core.ui.model

/** An item of a list that belongs to a named type (a person type), or to none. */
interface TypedItem {
    /**
     * Null means the item belongs to no type.
     */
    val type: String?
}
