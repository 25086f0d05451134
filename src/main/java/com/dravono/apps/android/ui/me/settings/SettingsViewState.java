/*
 * Immutable value describing the settings screen: an optional error message, a backend language,
 * whether the online-status switch is on, and whether the user is logged in. SettingsViewModel
 * builds new instances with the mask constructor and copyWithDefaults, and equals and hashCode
 * compare all four fields.
 */
package com.dravono.apps.android.ui.me.settings;

import com.dravono.apps.android.ui.me.language.SupportedLanguage;
import com.dravono.apps.core.ui.base.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewState of the settings screen.
 */
public final class SettingsViewState implements ViewState {
    /**
     * Non-null only while an error should be shown as a toast by the fragment's render.
     */
    private final String errorMessage;
    private final SupportedLanguage backendLanguage;
    private final boolean onlineStatusShowing;
    private final boolean isLoggedIn;

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Mask 15 replaces every argument, so this yields a null message and language with
     * onlineStatusShowing and isLoggedIn true, not the false values written here.
     */
    public SettingsViewState() {
        this(null, null, false, false, 15, null);
    }

    public SettingsViewState(String errorMessage, SupportedLanguage backendLanguage, boolean onlineStatusShowing, boolean isLoggedIn) {

        this.errorMessage = errorMessage;
        this.backendLanguage = backendLanguage;
        this.onlineStatusShowing = onlineStatusShowing;
        this.isLoggedIn = isLoggedIn;
    }

    /**
     * A set mask bit replaces its argument with a default: 1 makes errorMessage null, 2 makes
     * backendLanguage null, 4 sets onlineStatusShowing true, and 8 sets isLoggedIn true. For
     * example, mask 7 keeps only isLoggedIn; the marker is unused.
     */
    public SettingsViewState(String errorMessage, SupportedLanguage backendLanguage, boolean onlineStatusShowing, boolean isLoggedIn, int mask, DefaultConstructorMarker marker) {
        this(
                (mask & 1) != 0 ? null : errorMessage,
                (mask & 2) != 0 ? null : backendLanguage,
                (mask & 4) != 0 ? true : onlineStatusShowing,
                (mask & 8) != 0 ? true : isLoggedIn
        );
    }

    /**
     * Here a set bit keeps the field from state instead, the reverse of the constructor: with mask
     * 11, only onlineStatusShowing is taken from the arguments. The marker is unused.
     */
    public static SettingsViewState copyWithDefaults(
            SettingsViewState state, String errorMessage, SupportedLanguage backendLanguage,
            boolean onlineStatusShowing, boolean isLoggedIn, int mask, Object marker) {
        return state.copy(
                (mask & 1) != 0 ? state.getErrorMessage() : errorMessage,
                (mask & 2) != 0 ? state.backendLanguage : backendLanguage,
                (mask & 4) != 0 ? state.onlineStatusShowing : onlineStatusShowing,
                (mask & 8) != 0 ? state.isLoggedIn : isLoggedIn);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SettingsViewState) {
                SettingsViewState settingsViewState = (SettingsViewState) obj;
                // All four fields are compared; a null message or language equals only null.
                return Intrinsics.areEqual(getErrorMessage(), settingsViewState.getErrorMessage())
                        && Intrinsics.areEqual(this.backendLanguage, settingsViewState.backendLanguage)
                        && this.onlineStatusShowing == settingsViewState.onlineStatusShowing
                        && this.isLoggedIn == settingsViewState.isLoggedIn;
            }
            return false;
        }
        return true;
    }

    public final SettingsViewState copy(String errorMessage, SupportedLanguage backendLanguage, boolean onlineStatusShowing, boolean isLoggedIn) {
        return new SettingsViewState(errorMessage, backendLanguage, onlineStatusShowing, isLoggedIn);
    }

    @Override
    public int hashCode() {
        String errorMessage = getErrorMessage();
        int errorHash = (errorMessage != null ? errorMessage.hashCode() : 0) * 31;
        int hashCode = (errorHash + (this.backendLanguage != null ? this.backendLanguage.hashCode() : 0)) * 31;
        int onlineStatus = this.onlineStatusShowing ? 1 : 0;
        int i4 = (hashCode + onlineStatus) * 31;
        int loggedIn = this.isLoggedIn ? 1 : 0;
        return i4 + loggedIn;
    }

    public final boolean isOnlineStatusShowing() {
        return this.onlineStatusShowing;
    }

    public final boolean isLoggedIn() {
        return this.isLoggedIn;
    }

    @Override
    public String toString() {
        return "SettingsViewState(errorMessage=" + getErrorMessage() + ", backendLanguage=" + this.backendLanguage + ", onlineStatusShowing=" + this.onlineStatusShowing + ", isLoggedIn=" + this.isLoggedIn + ")";
    }
}
