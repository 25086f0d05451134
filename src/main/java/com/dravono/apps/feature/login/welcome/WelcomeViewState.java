/*
 * Immutable state for the welcome screen holding whether guest mode is on and an optional error
 * message. Equality, hash and string form are all based on both fields.
 */
package com.dravono.apps.feature.login.welcome;

import com.dravono.apps.core.ui.base.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeViewState implements ViewState {
    private final boolean isGuestModeEnabled;
    private final String errorMessage;

    public WelcomeViewState(boolean isGuestModeEnabled, String errorMessage) {
        this.isGuestModeEnabled = isGuestModeEnabled;
        this.errorMessage = errorMessage;
    }

    public /* synthetic */ WelcomeViewState(boolean isGuestModeEnabled, String errorMessage, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, the message argument is ignored and null is stored;
        // WelcomeViewModel always passes mask 2, so its states carry no message.
        this(isGuestModeEnabled, (mask & 2) != 0 ? null : errorMessage);
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    public final boolean isGuestModeEnabled() {
        return this.isGuestModeEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WelcomeViewState) {
                WelcomeViewState welcomeViewState = (WelcomeViewState) obj;
                // Equal when both flags match and the messages are equal or both null.
                if (!(this.isGuestModeEnabled != welcomeViewState.isGuestModeEnabled) && Intrinsics.areEqual(getErrorMessage(), welcomeViewState.getErrorMessage())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // True contributes 1 and false contributes 0 before the multiplication by 31. For example,
        // (true, null) hashes to 31 and (false, null) hashes to 0.
        boolean enabled = this.isGuestModeEnabled;
        int i = 1;
        if (!enabled) {
            i = enabled ? 1 : 0;
        }
        int result = i * 31;
        String errorMessage = getErrorMessage();
        return result + (errorMessage != null ? errorMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WelcomeViewState(isGuestModeEnabled=" + this.isGuestModeEnabled + ", errorMessage=" + getErrorMessage() + ")";
    }
}
