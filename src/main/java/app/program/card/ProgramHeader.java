/*
 * Section header row in the program list that carries a title. It reports the title capitalized
 * and never expands, and it uses the raw title as its distinct key and for equality and hashing.
 */
package app.program.card;

import com.dravono.apps.core.ui.base.recycler.header.HeaderItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProgramHeader extends ProgramItem implements HeaderItem {

    private final String title;
    private final String label;

    public ProgramHeader(String title) {
        super(null);
        this.title = title;
        // The label is the uncapitalized title, so the adapter's areItemsTheSame treats two
        // headers with the same title as the same row.
        this.label = title;
    }

    @Override
    public String getTitle() {
        // Only the first character is uppercased for display; toString, equals and the distinct
        // key still use the stored text.
        return StringsKt.capitalize(this.title);
    }

    @Override
    public Integer getIconRes() {
        return HeaderItem.DefaultImpls.getIconRes(this);
    }

    @Override
    public String toString() {
        return "Header(title=" + this.title + ")";
    }

    @Override
    public int hashCode() {
        String str = this.title;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ProgramHeader) {
                ProgramHeader header = (ProgramHeader) other;
                if (Intrinsics.areEqual(this.title, header.title)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String getDistinctBy() {
        return this.label;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }
}
