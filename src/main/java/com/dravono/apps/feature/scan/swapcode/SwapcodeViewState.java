/*
 * Immutable view state for the swapcode screen holding an optional image URL and an optional error
 * message. The view model builds one either with a URL and no error or with no URL and an error.
 * Equality, hashing and text output use both fields, and a null field counts as equal to another
 * null.
 */
package com.dravono.apps.feature.scan.swapcode;

import com.dravono.apps.core.ui.base.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SwapcodeViewState implements ViewState {

    private final String swapcodeUrl;
    private final String errorMessage;

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SwapcodeViewState) {
                SwapcodeViewState that = (SwapcodeViewState)other;
                // Fields are compared with null-aware equality, so two states with both fields
                // null are equal.
                if (Intrinsics.areEqual(this.swapcodeUrl, that.swapcodeUrl) && Intrinsics.areEqual(this.getErrorMessage(), that.getErrorMessage())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getSwapcodeUrl() {
        return this.swapcodeUrl;
    }

    @Override
    public int hashCode() {
        int errorHash = 0;
        String url = this.swapcodeUrl;
        // Each field adds its hash, or 0 when null; both null gives 0 * 31 + 0 = 0.
        int result = (url != null ? url.hashCode() : 0) * 31;
        String errorMessage = this.getErrorMessage();
        if (errorMessage != null) {
            errorHash = errorMessage.hashCode();
        }

        return result + errorHash;
    }

    @Override
    public String toString() {
        return "SwapcodeViewState(swapcodeUrl=" + this.swapcodeUrl + ", errorMessage=" + this.getErrorMessage() + ")";
    }

    public SwapcodeViewState(String swapcodeUrl, String errorMessage) {
        super();
        this.swapcodeUrl = swapcodeUrl;
        this.errorMessage = errorMessage;
    }

    // Kotlin default-argument constructor: bit 2 of the mask drops the error message
    public SwapcodeViewState(String swapcodeUrl, String errorMessage, int mask, DefaultConstructorMarker marker) {
        // With mask 2 and message "x" the state gets a null message; with mask 0 it keeps "x".
        this(swapcodeUrl, (mask & 2) != 0 ? null : errorMessage);
    }
}
