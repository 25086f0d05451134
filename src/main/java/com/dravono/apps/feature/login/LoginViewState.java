/*
 * Holds an immutable login screen state: whether a request is loading, whether login finished, and
 * an optional error message. The masked constructor lets callers give only some fields and fall
 * back to false or null for the rest. equals and hashCode compare all three fields, so states with
 * equal contents match.
 */
package com.dravono.apps.feature.login;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dravono.apps.core.ui.base.ViewState;


public final class LoginViewState implements ViewState {
    private final boolean didLogIn;
    private final String errorMessage;
    private final boolean isLoading;

    public LoginViewState() {
        // Mask 7 sets all three bits, so the state is not loading, not logged in and has no error.
        this(false, false, null, 7, null);
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoginViewState) {
                LoginViewState loginViewState = (LoginViewState) obj;
                // Fields are compared in the order isLoading, didLogIn, errorMessage, and the
                // first difference ends the check. Error messages are compared null-safely.
                if (!(this.isLoading == loginViewState.isLoading)) {
                    return false;
                }
                if (!(this.didLogIn == loginViewState.didLogIn)) {
                    return false;
                }
                if (!Intrinsics.areEqual(getErrorMessage(), loginViewState.getErrorMessage())) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final boolean getDidLogIn() {
        return this.didLogIn;
    }

    @Override
    public int hashCode() {
        int loading = this.isLoading ? 1 : 0;
        // For example, isLoading true, didLogIn false and a null error give (1*31 + 0)*31 + 0 =
        // 961.
        int result = loading * 31;
        int loggedIn = this.didLogIn ? 1 : 0;
        result = (result + loggedIn) * 31;
        String errorMessage = getErrorMessage();
        return result + (errorMessage != null ? errorMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LoginViewState(isLoading=" + this.isLoading + ", didLogIn=" + this.didLogIn + ", errorMessage=" + getErrorMessage() + ")";
    }

    public LoginViewState(boolean isLoading, boolean didLogIn, String errorMessage) {
        this.isLoading = isLoading;
        this.didLogIn = didLogIn;
        this.errorMessage = errorMessage;
    }

    public LoginViewState(boolean isLoading, boolean didLogIn, String errorMessage, int mask, DefaultConstructorMarker marker) {
        // Bit 1 defaults isLoading, bit 2 didLogIn and bit 4 errorMessage. A set bit means false
        // or null is used instead of the argument passed in.
        this((mask & 1) != 0 ? false : isLoading, (mask & 2) != 0 ? false : didLogIn, (mask & 4) != 0 ? null : errorMessage);
    }
}
