package com.dravono.apps.android.ui.home.general.model;

/**
 * Closed base type: the private no-argument constructor leaves only the marker constructor for
 * subclasses.
 */
public abstract class GroupState {
    private GroupState() {
    }

    public GroupState(l.c0.d.g_2 marker) {
        this();
    }
}
