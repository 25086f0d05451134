/*
 * Immutable snapshot of the language screen: a loading flag, the rows to show, whether the app
 * language was just changed, and an optional error message. The view model never mutates a state;
 * it builds a new one through the masked constructor or copyDefaults. equals and hashCode compare
 * all four fields, so two snapshots with equal contents count as equal.
 */
package com.dravono.apps.android.ui.me.language;

import com.dravono.apps.core.ui.base.ViewState;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** State of the language settings screen. */
public final class LanguageViewState implements ViewState {

    private final String errorMessage;

    private final boolean isLoading;

    private final List<LanguageListItem> languageList;

    /**
     * Set to true once updateLanguage() succeeded.
     */
    private final boolean localeChanged;

    /**
     * Each set bit in mask replaces an argument with its default: 1 gives isLoading false, 4 gives
     * localeChanged false, and 8 gives errorMessage null. languageList has no bit and is always
     * taken as given, e.g. mask 13 applies all three defaults.
     */
    public LanguageViewState(boolean isLoading, List languageList, boolean localeChanged, String errorMessage, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : isLoading, languageList, (mask & 4) != 0 ? false : localeChanged, (mask & 8) != 0 ? null : errorMessage);
    }

    /**
     * Opposite of the masked constructor: a set bit keeps the field from state instead of the
     * argument, with bit 1 for isLoading, 2 for languageList, 4 for localeChanged and 8 for
     * errorMessage. Example: mask 14 with isLoading true copies everything but sets isLoading to
     * true.
     */
    public static LanguageViewState copyDefaults(LanguageViewState state, boolean isLoading, List languageList, boolean localeChanged, String errorMessage, int mask, Object marker) {
        return state.copy((mask & 1) != 0 ? state.isLoading : isLoading, (mask & 2) != 0 ? state.languageList : languageList,
                (mask & 4) != 0 ? state.localeChanged : localeChanged, (mask & 8) != 0 ? state.getErrorMessage() : errorMessage);
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LanguageViewState) {
                LanguageViewState languageViewState = (LanguageViewState) other;
                if (this.isLoading == languageViewState.isLoading && Intrinsics.areEqual(this.languageList, languageViewState.languageList) && this.localeChanged == languageViewState.localeChanged && Intrinsics.areEqual(getErrorMessage(), languageViewState.getErrorMessage())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final LanguageViewState copy(boolean isLoading, final List<? extends LanguageListItem> languageList, final boolean localeChanged, final String errorMessage) {
        Intrinsics.checkNotNullParameter(languageList, "languageList");
        return new LanguageViewState(isLoading, languageList, localeChanged, errorMessage);
    }

    @Override
    public int hashCode() {
        int isLoading = this.isLoading ? 1 : 0;
        int n = 1;
        if (isLoading != 0) {
            isLoading = 1;
        }
        final List<LanguageListItem> languageList = this.languageList;
        int hashCode = 0;
        int hashCode2;
        if (languageList != null) {
            hashCode2 = languageList.hashCode();
        } else {
            hashCode2 = 0;
        }
        int localeChanged = this.localeChanged ? 1 : 0;
        if (localeChanged == 0) {
            n = localeChanged;
        }

        String errorMessage = getErrorMessage();
        if (errorMessage != null) hashCode = errorMessage.hashCode();
        // Combines the four fields with multiplier 31, booleans as 1 or 0 and a null message as 0;
        // e.g. loading true, an empty list (hash 1), localeChanged false and no message give
        // 31*(31*(31+1)+0)+0 = 30752.
        return (31 * (31 * (isLoading * 31 + hashCode2) + n) + hashCode);
    }

    @Override
    public String toString() {
        return "LanguageViewState(isLoading=" + this.isLoading + ", languageList=" + this.languageList + ", localeChanged=" + this.localeChanged + ", errorMessage=" + getErrorMessage() + ")";
    }

    public final List<LanguageListItem> getLanguageList() {
        return this.languageList;
    }

    public final boolean isLocaleChanged() {
        return this.localeChanged;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public LanguageViewState(final boolean isLoading, List<? extends LanguageListItem> languageList, final boolean localeChanged, final String errorMessage) {
        // A null list fails here, so every state, whichever way it was built, holds a non-null
        // list.
        Intrinsics.checkNotNullParameter(languageList, "languageList");
        this.isLoading = isLoading;
        this.languageList = (List<LanguageListItem>) languageList;
        this.localeChanged = localeChanged;
        this.errorMessage = errorMessage;
    }
}
