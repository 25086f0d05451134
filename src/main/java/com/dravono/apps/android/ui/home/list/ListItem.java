/*
 * Base type of every row in the event list. Its no-argument constructor is private, so subclasses
 * go through the marker constructor, and each one shown passes null.
 */
package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.core.ui.base.Identifiable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ListItem implements Identifiable {
    private ListItem() {
    }
    public ListItem(DefaultConstructorMarker $constructor_marker) {
        this();

    }
}
