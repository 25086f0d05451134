/*
 * Immutable state for the company editor screen, made of a State stage and an optional error
 * message, with value equality so identical states compare equal.
 */
package com.dravono.apps.android.ui.person.company;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dravono.apps.core.ui.base.ViewState;

public final class EditCompanyViewState implements ViewState {
    private final State state;
    private final String errorMessage;

    public EditCompanyViewState() {
        // Mask 3 sets both bits, giving State.IDLE and no error message.
        this(null, null, 3, null);
    }

    public EditCompanyViewState(State state, String errorMessage) {
        this.state = state;
        this.errorMessage = errorMessage;
    }

    // Applies the default values for the arguments flagged in the mask.
    public EditCompanyViewState(State state, String errorMessage, int mask, DefaultConstructorMarker marker) {
        // Bit 1 forces IDLE and bit 2 forces a null message; for example, mask 2 keeps the given
        // state and drops the message.
        this((mask & 1) != 0 ? State.IDLE : state, (mask & 2) != 0 ? null : errorMessage);
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof EditCompanyViewState) {
                EditCompanyViewState other = (EditCompanyViewState) o;
                if (Intrinsics.areEqual(state, other.state) && Intrinsics.areEqual(getErrorMessage(), other.getErrorMessage())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final State getState() {
        return state;
    }

    @Override
    public int hashCode() {
        State state = this.state;
        // Computed as the state hash times 31 plus the message hash, with 0 standing in for either
        // null.
        int result = (state != null ? state.hashCode() : 0) * 31;
        String message = getErrorMessage();
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EditCompanyViewState(state=" + state + ", errorMessage=" + getErrorMessage() + ")";
    }

    public enum State {
        IDLE, UPDATED, UPDATING, UPDATE_ERROR, UI_BLOCKED, NAVIGATE_BACK
    }
}
