package com.dravono.apps.android.ui.person;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of a person's profile that shows a card of sessions; its view type and id tell such rows
 * apart.
 */
public abstract class ProgramCardBase implements PersonCard {
    private ProgramCardBase() {
    }

    /**
     * This is the only public constructor, since the no-argument one is private; subclasses pass a
     * marker, which is ignored.
     */
    public ProgramCardBase(DefaultConstructorMarker marker) {
        this();
    }

    public abstract int getViewType();

    public abstract String getId();
}
