/*
 * Base for program-list entries, each exposing a getDistinctBy key; Program returns its id.
 */
package app.program.card;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ProgramItem {
    private ProgramItem() {
    }

    public ProgramItem(DefaultConstructorMarker marker) {
        this();
    }

    public abstract String getDistinctBy();
}
