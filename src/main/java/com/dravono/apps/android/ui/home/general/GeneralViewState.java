/*
 * Immutable screen state for the home list: the sections, a loading flag and an optional error
 * message, with value equality. Beside the plain constructor there are Kotlin-style default-mask
 * variants. In the constructor a set bit substitutes a fixed default, while in the static copy a
 * set bit keeps the current value. The presenter builds every state it publishes through one of
 * these two paths.
 */
package com.dravono.apps.android.ui.home.general;

import com.dravono.apps.android.ui.home.general.model.GroupState;
import com.dravono.apps.core.ui.base.ViewState;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GeneralViewState implements ViewState
{
    private final List<GroupState> sections;
    private final boolean isLoading;
    private final String errorMessage;

    public GeneralViewState()
    {
        // Mask 7 sets all three bits, giving empty sections, not loading and no error.
        this(null, false, null, 7, null);
    }

    public GeneralViewState(List<? extends GroupState> sections, boolean isLoading, String errorMessage)
    {
        Intrinsics.checkNotNullParameter(sections, "sections");

        this.sections = (List<GroupState>) sections;
        this.isLoading = isLoading;
        this.errorMessage = errorMessage;
    }

    /**
     * Bit 1 replaces sections with an empty list, bit 2 forces isLoading to false and bit 4 forces
     * errorMessage to null; for example, mask 5 keeps only the given isLoading.
     */
    public GeneralViewState(List list, boolean isLoading, String errorMessage, int mask, DefaultConstructorMarker marker)
    {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : list, (mask & 2) != 0 ? false : isLoading, (mask & 4) != 0 ? null : errorMessage);
    }

    @Override
    public String getErrorMessage()
    {
        return this.errorMessage;
    }


    public final List<GroupState> getSections()
    {
        return this.sections;
    }

    public final boolean isLoading()
    {
        return this.isLoading;
    }

    /**
     * Here a set bit keeps the current field instead: mask 5 keeps the sections and the error and
     * takes only the new isLoading.
     */
    public static GeneralViewState copy(GeneralViewState state, List list,  boolean isLoading, String errorMessage, int mask, Object marker)
    {
        return state.copy((mask & 1) != 0 ? state.sections : list, (mask & 2) != 0 ? state.isLoading : isLoading, (mask & 4) != 0 ? state.getErrorMessage() : errorMessage);
    }

    @Override
    public String toString()
    {
        return "GeneralViewState(sections=" + this.sections + ", isLoading=" + this.isLoading + ", errorMessage=" + this.getErrorMessage() + ")";
    }

    @Override
    public int hashCode()
    {
        List sections = this.sections;
        int result = sections != null ? sections.hashCode() : 0;
        int i = this.isLoading ? 1 : 0;

        // Combines as (sections hash * 31 + loading flag) * 31 + message hash, using 0 for a null
        // message, matching the fields equals compares.
        result = (result * 31 + (i)) * 31;
        String msg = this.getErrorMessage();
        int hash = result + (msg != null ? msg.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other) {
            if (other instanceof GeneralViewState) {
                GeneralViewState state = (GeneralViewState)other;
                if (Intrinsics.areEqual(this.sections, state.sections) && this.isLoading == state.isLoading && Intrinsics.areEqual(this.getErrorMessage(), state.getErrorMessage())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final GeneralViewState copy(List<? extends GroupState> sections, boolean isLoading,  String errorMessage)
    {
        Intrinsics.checkNotNullParameter(sections, "sections");
        GeneralViewState state = new GeneralViewState(sections, isLoading, errorMessage);
        return state;
    }
}
