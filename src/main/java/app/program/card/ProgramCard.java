/*
 * Holds one block of program-list entries for display: an optional header, the entries, a total
 * count, a flag for whether more exist, and an identifier. ProgramCardViewHolder binds it, and
 * equals and hashCode cover all five fields.
 */
package app.program.card;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProgramCard {
    private final boolean hasMore;
    private final Integer header;
    private final String identifier;
    private final List<ProgramItem> program;
    private final int totalCount;

    /**
     * Each set mask bit keeps the current field instead of the argument: 1 header, 2 program, 4
     * totalCount, 8 hasMore, 16 identifier. Example: mask 8 keeps hasMore and takes the other four
     * values from the arguments.
     */
    public static ProgramCard copy$default(ProgramCard programCard, Integer header, List program, int totalCount, boolean hasMore, String identifier, int mask, Object marker) {
        return programCard.copy((mask & 1) != 0 ? programCard.header : header, (mask & 2) != 0 ? programCard.program : program, (mask & 4) != 0 ? programCard.totalCount : totalCount, (mask & 8) != 0 ? programCard.hasMore : hasMore, (mask & 16) != 0 ? programCard.identifier : identifier);
    }

    public final ProgramCard copy(Integer header, List<? extends ProgramItem> program, int totalCount, boolean hasMore, String identifier) {
        Intrinsics.checkNotNullParameter(program, "program");
        return new ProgramCard(header, program, totalCount, hasMore, identifier);
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final String getIdentifier() {
        return this.identifier;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final Integer getHeader() {
        return this.header;
    }

    public final List<ProgramItem> getProgram() {
        return this.program;
    }

    /**
     * program is the only checked reference, and header and identifier may be null. The list is
     * stored as the same reference passed in.
     */
    public ProgramCard(Integer header, List<? extends ProgramItem> program, int totalCount, boolean hasMore, String identifier) {
        Intrinsics.checkNotNullParameter(program, "program");
        this.header = header;
        this.program = (List<ProgramItem>) program;
        this.totalCount = totalCount;
        this.hasMore = hasMore;
        this.identifier = identifier;
    }

    /**
     * Bits 1 and 16 of mask replace header and identifier with null; the other arguments pass
     * through unchanged.
     */
    public ProgramCard(Integer header, List program, int totalCount, boolean hasMore, String identifier, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : header, program, totalCount, hasMore, (mask & 16) != 0 ? null : identifier);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgramCard)) {
            return false;
        }
        ProgramCard programCard = (ProgramCard) obj;
        return Intrinsics.areEqual(this.header, programCard.header) && Intrinsics.areEqual(this.program, programCard.program) && this.totalCount == programCard.totalCount && this.hasMore == programCard.hasMore && Intrinsics.areEqual(this.identifier, programCard.identifier);
    }

    @Override
    public int hashCode() {
        Integer header = this.header;
        // A 31-multiplier fold over the same five fields as equals; null references add 0.
        int result = (header != null ? header.hashCode() : 0) * 31;
        List<ProgramItem> program = this.program;
        result = (((result + (program != null ? program.hashCode() : 0)) * 31) + this.totalCount) * 31;
        result = (result + (this.hasMore ? 1 : 0)) * 31;
        String identifier = this.identifier;
        return result + (identifier != null ? identifier.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ProgramCard(header=" + this.header + ", program=" + this.program + ", totalCount=" + this.totalCount + ", hasMore=" + this.hasMore + ", identifier=" + this.identifier + ")";
    }
}
