/*
 * Abstract base for the group states; each shown subclass calls the public marker constructor with
 * null.
 */
package com.dravono.apps.android.ui.home.general.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class GroupState {
    private GroupState() {
    }

    public GroupState(DefaultConstructorMarker marker) {
        this();
    }
}
