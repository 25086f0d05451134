/*
 * Holds a titled list of programs shown as one row among the program list items, plus a flag
 * marking it as a recommendation. Equality and hashing cover the title, the list and the flag. The
 * distinct key used by the adapter's areItemsTheSame is the class name, so any two groups count as
 * the same row there.
 */
package app.program.card;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HorizontalProgramGroup extends ProgramItem {

    private final String title;
    private final List<Program> programs;
    private final boolean isAiRecommendation;
    /**
     * Holds the same string for every instance, because the constructor stores the class name;
     * getDistinctBy returns it.
     */
    private final String groupKey;

    public HorizontalProgramGroup(String title, List<Program> programs, boolean isAiRecommendation) {
        super(null);
        this.title = title;
        this.programs = programs;
        this.isAiRecommendation = isAiRecommendation;

        String name = HorizontalProgramGroup.class.getName();
        this.groupKey = name;
    }

    public /* synthetic */ HorizontalProgramGroup(String title, List programs, boolean isAiRecommendation, int mask, DefaultConstructorMarker marker) {
        // When bit 4 of mask is set, the caller left out the flag, and it defaults to true;
        // otherwise the passed value is used.
        this(title, programs, (mask & 4) != 0 ? true : isAiRecommendation);
    }

    @Override
    public String toString() {
        return "HorizontalProgramGroup(title=" + this.title + ", program=" + this.programs + ", isAiRecommendation=" + this.isAiRecommendation + ")";
    }

    @Override
    public int hashCode() {
        String str = this.title;
        // The hash is ((titleHash * 31) + listHash) * 31 + flagBit, with null fields counting as
        // 0; for example, a null title and list with the flag set give 1.
        int result = (str != null ? str.hashCode() : 0) * 31;
        List<Program> programs = this.programs;
        int hash = (result + (programs != null ? programs.hashCode() : 0)) * 31;
        boolean aiFlag = this.isAiRecommendation;
        return hash + (aiFlag ? 1 : aiFlag ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HorizontalProgramGroup) {
                HorizontalProgramGroup group = (HorizontalProgramGroup) other;
                if (Intrinsics.areEqual(this.title, group.title) && Intrinsics.areEqual(this.programs, group.programs) && this.isAiRecommendation == group.isAiRecommendation) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String getDistinctBy() {
        return this.groupKey;
    }

    public final List<Program> getPrograms() {
        return this.programs;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isAiRecommendation() {
        return this.isAiRecommendation;
    }
}
