package com.dravono.apps.android.ui.program.details;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of a session's page (summary, video, rating, description, speakers, ...). Rows of one
 * kind share an id, so a page holds one row of each kind it shows.
 */
public abstract class ProgramSection {
    private ProgramSection() {
    }

    public ProgramSection(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The class name is the row's id for the adapter's item matching. Kinds with two rows on a
     * page add a suffix.
     */
    public String getId() {
        return getClass().getName();
    }
}
