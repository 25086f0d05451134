/*
 * Wraps a ProgramCard as a list item with view type 7 and answers whether the card lists a Program
 * with a given id. withProgram builds a new wrapper around a copy of the card in which matching
 * Program entries are swapped for the supplied one. equals and hashCode look only at the wrapped
 * card, so two wrappers over equal cards are interchangeable. getId is derived from the card
 * header.
 */
package com.dravono.apps.android.ui.person;

import app.program.card.Program;
import app.program.card.ProgramCard;
import app.program.card.ProgramItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramCardWrapper extends ProgramCardBase {
    private final ProgramCard card;
    private final int viewType;

    public ProgramCardWrapper(ProgramCard wrapped) {
        super(null);

        Intrinsics.checkNotNullParameter(wrapped, "wrapped");
        this.card = wrapped;
        this.viewType = 7;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    public final boolean containsProgram(String programId) {
        Intrinsics.checkNotNullParameter(programId, "programId");
        List<ProgramItem> items = this.card.getProgram();
        boolean found = false;
        Iterator iterator = items.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object element = iterator.next();
            ProgramItem item = (ProgramItem) element;
            // Only entries that are Program instances can match, so other ProgramItem kinds are
            // skipped even when the list holds them; the loop stops at the first match.
            if ((item instanceof Program) && Intrinsics.areEqual(((Program) item).getId(), programId)) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public boolean equals(Object other) {
        // Identity is checked first; otherwise equality rests on the wrapped cards alone, since
        // viewType is the same for every instance.
        if (this != other) {
            if (other instanceof ProgramCardWrapper) {
                ProgramCardWrapper programCardWrapper = (ProgramCardWrapper) other;
                if (Intrinsics.areEqual(this.card, programCardWrapper.card)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String getId() {
        // String.valueOf turns a null header into the text "null", so this never returns null.
        return String.valueOf(this.card.getHeader());
    }

    @Override
    public int hashCode() {
        ProgramCard card = this.card;
        if (card != null) {
            return card.hashCode();
        }
        return 0;
    }

    public final ProgramCard getCard() {
        return this.card;
    }

    public final ProgramCardWrapper withProgram(Program program) {
        Intrinsics.checkNotNullParameter(program, "program");
        // When no entry has this id, the same instance is returned and no list or card copy is
        // built.
        if (!containsProgram(program.getId())) {
            return this;
        }

        // Replaces the entry with the same id by the given program.
        List<ProgramItem> items = this.card.getProgram();
        // The new list keeps the original order and size; every entry with a matching id is
        // replaced, not just the first, and the card's own list is not modified.
        ArrayList updated = new ArrayList<>(items.size());
        for (Object element : items) {
            ProgramItem programItem = (ProgramItem) element;
            if ((programItem instanceof Program) && Intrinsics.areEqual(((Program) programItem).getId(), program.getId())) {
                programItem = program;
            }
            updated.add(programItem);
        }
        // The result wraps a copy of the card that carries the rebuilt list, so the current
        // wrapper keeps its original card.
        return new ProgramCardWrapper(ProgramCard.copy$default(this.card, null, (List) updated, 0, false, null, 29, null));
    }

    @Override
    public String toString() {
        return "ProgramCardWrapper(wrapped=" + this.card + ")";
    }
}
