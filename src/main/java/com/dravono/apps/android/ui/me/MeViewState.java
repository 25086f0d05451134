/*
 * Holds an immutable snapshot of the Me screen: the user, a login flag, whether the organizer and
 * exhibitor buttons show, an error message, the backend language and whether online status is
 * shown. Changes are made by building a new state through copy or copy$default. equals and
 * hashCode compare all seven fields, so two snapshots with the same values count as equal.
 */
package com.dravono.apps.android.ui.me;

import com.dravono.apps.core.ui.base.ViewState;

import com.dravono.apps.android.ui.me.language.SupportedLanguage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MeViewState implements ViewState {

    private final SupportedLanguage backendLanguage;

    private final boolean onlineStatusShowing;

    private final String errorMessage;

    private final UserModel user;

    private final boolean isLoggedIn;

    private final boolean displayOrganizerButton;

    private final boolean displayExhibitorButton;

    /**
     * All values are stored as given and none is null-checked, so user, errorMessage and
     * backendLanguage may be null.
     */
    public MeViewState(UserModel userModel, boolean isLoggedIn, boolean displayOrganizerButton, boolean displayExhibitorButton, String errorMessage, SupportedLanguage backendLanguage, boolean onlineStatusShowing) {
        this.user = userModel;
        this.isLoggedIn = isLoggedIn;
        this.displayOrganizerButton = displayOrganizerButton;
        this.displayExhibitorButton = displayExhibitorButton;
        this.errorMessage = errorMessage;
        this.backendLanguage = backendLanguage;
        this.onlineStatusShowing = onlineStatusShowing;
    }

    /**
     * Implements the ViewState accessor; it can return null because the constructor accepts null.
     */
    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Returns a new state and leaves this one untouched; every argument is taken literally, with
     * no field carried over.
     */
    public final MeViewState copy(UserModel userModel, boolean isLoggedIn, boolean displayOrganizerButton, boolean displayExhibitorButton, String errorMessage, SupportedLanguage backendLanguage, boolean onlineStatusShowing) {
        return new MeViewState(userModel, isLoggedIn, displayOrganizerButton, displayExhibitorButton, errorMessage, backendLanguage, onlineStatusShowing);
    }

    // Each set bit in the mask keeps the current value of the matching property
    public static MeViewState copy$default(MeViewState state, UserModel userModel, boolean isLoggedIn, boolean displayOrganizerButton, boolean displayExhibitorButton, String errorMessage, SupportedLanguage backendLanguage, boolean onlineStatusShowing, int mask, Object marker) {
        return state.copy((mask & 1) != 0 ? state.user : userModel, (mask & 2) != 0 ? state.isLoggedIn : isLoggedIn, (mask & 4) != 0 ? state.displayOrganizerButton : displayOrganizerButton, (mask & 8) != 0 ? state.displayExhibitorButton : displayExhibitorButton, (mask & 16) != 0 ? state.getErrorMessage() : errorMessage, (mask & 32) != 0 ? state.backendLanguage : backendLanguage, (mask & 64) != 0 ? state.onlineStatusShowing : onlineStatusShowing);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MeViewState)) {
            return false;
        }
        MeViewState meViewState = (MeViewState) other;
        // backendLanguage is an enum, so it is compared by identity; user and errorMessage go
        // through null-aware equality.
        return Intrinsics.areEqual(this.user, meViewState.user) && this.isLoggedIn == meViewState.isLoggedIn && this.displayOrganizerButton == meViewState.displayOrganizerButton && this.displayExhibitorButton == meViewState.displayExhibitorButton && Intrinsics.areEqual(getErrorMessage(), meViewState.getErrorMessage()) && this.backendLanguage == meViewState.backendLanguage && this.onlineStatusShowing == meViewState.onlineStatusShowing;
    }

    @Override
    public int hashCode() {
        UserModel userModel = this.user;
        // Standard 31-multiplier fold over the seven fields in declaration order, with null as 0
        // and booleans as 1 or 0. For example, a state with null user, message and language,
        // isLoggedIn true and the rest false hashes to 31^5 = 28629151.
        int result = (userModel == null ? 0 : userModel.hashCode()) * 31;
        result = (result + (this.isLoggedIn ? 1 : 0)) * 31;
        result = (result + (this.displayOrganizerButton ? 1 : 0)) * 31;
        result = (result + (this.displayExhibitorButton ? 1 : 0)) * 31;
        String message = getErrorMessage();
        result = (result + (message == null ? 0 : message.hashCode())) * 31;
        result = (result + (this.backendLanguage != null ? this.backendLanguage.hashCode() : 0)) * 31;
        return result + (this.onlineStatusShowing ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MeViewState(user=" + this.user + ", isLoggedIn=" + this.isLoggedIn + ", displayOrganizerButton=" + this.displayOrganizerButton + ", displayExhibitorButton=" + this.displayExhibitorButton + ", errorMessage=" + getErrorMessage() + ", backendLanguage=" + this.backendLanguage + ", onlineStatusShowing=" + this.onlineStatusShowing + ')';
    }

    public MeViewState(UserModel userModel, boolean isLoggedIn, boolean displayOrganizerButton, boolean displayExhibitorButton, String errorMessage, SupportedLanguage backendLanguage, boolean onlineStatusShowing, int mask, DefaultConstructorMarker marker) {
        // Fills a default for each set mask bit: bit 2 sets isLoggedIn to true, bits 4 and 8 turn
        // the two buttons off, bit 16 clears the error, bit 32 clears the language and bit 64 sets
        // onlineStatusShowing to true. Bit 1 has no default, so the user is always taken from the
        // argument. For mask 18 the login flag becomes true and the error null, and the rest are
        // taken as passed.
        this(userModel, (mask & 2) != 0 ? true : isLoggedIn, (mask & 4) != 0 ? false : displayOrganizerButton, (mask & 8) == 0 ? displayExhibitorButton : false, (mask & 16) != 0 ? null : errorMessage, (mask & 32) == 0 ? backendLanguage : null, (mask & 64) == 0 ? onlineStatusShowing : true);
    }

    public final SupportedLanguage getBackendLanguage() {
        return this.backendLanguage;
    }

    public final boolean getDisplayExhibitorButton() {
        return this.displayExhibitorButton;
    }

    public final boolean getDisplayOrganizerButton() {
        return this.displayOrganizerButton;
    }

    public final UserModel getUser() {
        return this.user;
    }

    public final boolean isLoggedIn() {
        return this.isLoggedIn;
    }
}
