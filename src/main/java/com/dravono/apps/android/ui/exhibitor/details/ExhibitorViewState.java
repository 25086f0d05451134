package com.dravono.apps.android.ui.exhibitor.details;

import com.dravono.apps.android.ui.exhibitor.details.model.Exhibitor;
import com.dravono.apps.core.ui.base.ViewState;

import kotlin.jvm.internal.DefaultConstructorMarker;
import l.c0.d.k_2;

/**
 * Immutable screen state. A non-null exhibitor is required, and a null errorMessage means no
 * error.
 */
public final class ExhibitorViewState implements ViewState {
    private final String errorMessage;
    private final Exhibitor exhibitor;
    private final boolean isRefreshing;

    public ExhibitorViewState(Exhibitor exhibitor, boolean isRefreshing, String errorMessage) {
        k_2.h(exhibitor, "exhibitor");
        this.exhibitor = exhibitor;
        this.isRefreshing = isRefreshing;
        this.errorMessage = errorMessage;
    }

    /**
     * Bit 1 keeps the current exhibitor, bit 2 the refreshing flag, and bit 4 the error message.
     * For example, mask 5 copies with only isRefreshing replaced.
     */
    public static ExhibitorViewState copyState$default(ExhibitorViewState exhibitorViewState, Exhibitor exhibitor, boolean isRefreshing, String errorMessage, int mask, Object marker) {
        if ((mask & 1) != 0) {
            exhibitor = exhibitorViewState.exhibitor;
        }
        if ((mask & 2) != 0) {
            isRefreshing = exhibitorViewState.isRefreshing;
        }
        if ((mask & 4) != 0) {
            errorMessage = exhibitorViewState.getErrorMessage();
        }
        return exhibitorViewState.copyState(exhibitor, isRefreshing, errorMessage);
    }

    public final Exhibitor getExhibitor() {
        return this.exhibitor;
    }

    public final boolean isRefreshing() {
        return this.isRefreshing;
    }

    @Override // com.dravono.apps.core.ui.base.ViewState
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * Default-argument constructor. Bit 2 defaults isRefreshing to false and bit 4 defaults
     * errorMessage to null; the exhibitor has no default.
     */
    public ExhibitorViewState(Exhibitor exhibitor, boolean isRefreshing, String errorMessage, int mask, DefaultConstructorMarker marker) {
        this(exhibitor, (mask & 2) != 0 ? false : isRefreshing, (mask & 4) != 0 ? null : errorMessage);
    }

    public final ExhibitorViewState copyState(Exhibitor exhibitor, boolean isRefreshing, String errorMessage) {
        k_2.h(exhibitor, "exhibitor");
        return new ExhibitorViewState(exhibitor, isRefreshing, errorMessage);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ExhibitorViewState) {
                ExhibitorViewState exhibitorViewState = (ExhibitorViewState) obj;
                if (k_2.d(this.exhibitor, exhibitorViewState.exhibitor) && this.isRefreshing == exhibitorViewState.isRefreshing && k_2.d(getErrorMessage(), exhibitorViewState.getErrorMessage())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Exhibitor exhibitor = this.exhibitor;
        int errorMessageHash = 0;
        int hashCode = (exhibitor != null ? exhibitor.hashCode() : 0) * 31;
        boolean refreshing = this.isRefreshing;
        // A boolean counts as 1 or 0 in the hash.
        int refreshingHash = refreshing ? 1 : 0;
        if (refreshingHash != 0) {
            refreshingHash = 1;
        }
        int combined = (hashCode + refreshingHash) * 31;
        String errorMessage = getErrorMessage();
        if (errorMessage != null) {
            errorMessageHash = errorMessage.hashCode();
        }
        return combined + errorMessageHash;
    }

    public String toString() {
        return "ExhibitorViewState(exhibitor=" + this.exhibitor + ", isRefreshing=" + this.isRefreshing + ", errorMessage=" + getErrorMessage() + ")";
    }
}
