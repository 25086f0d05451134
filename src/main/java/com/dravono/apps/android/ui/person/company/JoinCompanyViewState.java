/*
 * Immutable state for the searchable company list and its join action, holding the rows, a
 * refreshing flag, joining and joined flags, and an error message. New states come from the masked
 * constructor or copyDefaults, where mask bits 1, 2, 4, 8 and 16 map to items, isRefreshing,
 * isJoining, joined and errorMessage in that order. equals and hashCode cover all five fields, so
 * a new state equal to the current one cannot be told apart from it.
 */
package com.dravono.apps.android.ui.person.company;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;

import com.dravono.apps.core.ui.base.list.PagedState;

public final class JoinCompanyViewState implements PagedState<CompanyListItem> {
        private final List<CompanyListItem> items;
        private final boolean isRefreshing;
        private final boolean isJoining;
        private final boolean joined;
        private final String errorMessage;

        public JoinCompanyViewState() {
                // Mask 31 sets all five bits, giving an empty list, three false flags and no error
                // message.
                this(null, false, false, false, null, 31, null);
        }

        public JoinCompanyViewState(List<? extends CompanyListItem> items, boolean isRefreshing, boolean isJoining,
                        boolean joined, String errorMessage) {
                // The list reference is stored as given, so later changes the caller makes to that
                // list show through this state.
                this.items = (List<CompanyListItem>) items;
                this.isRefreshing = isRefreshing;
                this.isJoining = isJoining;
                this.joined = joined;
                this.errorMessage = errorMessage;
        }

        // Applies the default values for the arguments flagged in the mask.
        public JoinCompanyViewState(List items, boolean isRefreshing, boolean isJoining, boolean joined,
                        String errorMessage, int mask, DefaultConstructorMarker marker) {
                // For example, mask 30 keeps only items, so passing a list with mask 30 resets
                // every flag to false and the message to null.
                this((mask & 1) != 0 ? CollectionsKt.emptyList() : items, (mask & 2) != 0 ? false : isRefreshing,
                                (mask & 4) != 0 ? false : isJoining, (mask & 8) == 0 ? joined : false,
                                (mask & 0x10) != 0 ? null : errorMessage);
        }

        // Copies the state, keeping the current values for the arguments flagged in the mask.
        public static JoinCompanyViewState copyDefaults(JoinCompanyViewState state, List items, boolean isRefreshing,
                        boolean isJoining, boolean joined, String errorMessage, int mask, Object marker) {
                // With mask 11 (1+2+8), items, isRefreshing and joined stay as they are, while
                // isJoining and errorMessage take the passed values; the constructor's mask works
                // the opposite way.
                return state.copy((mask & 1) != 0 ? state.getItems() : items,
                                (mask & 2) != 0 ? state.isRefreshing() : isRefreshing,
                                (mask & 4) != 0 ? state.isJoining : isJoining,
                                (mask & 8) != 0 ? state.joined : joined,
                                (mask & 0x10) != 0 ? state.getErrorMessage() : errorMessage);
        }

        @Override
        public String getErrorMessage() {
                return errorMessage;
        }

        @Override
        public List<CompanyListItem> getItems() {
                return items;
        }

        @Override
        public boolean isRefreshing() {
                return isRefreshing;
        }

        @Override
        public boolean equals(Object o) {
                if (this != o) {
                        if (o instanceof JoinCompanyViewState) {
                                JoinCompanyViewState other = (JoinCompanyViewState) o;
                                // Items and error message are compared with areEqual, so two null
                                // lists or two null messages count as equal.
                                if (Intrinsics.areEqual(getItems(), other.getItems()) && isRefreshing() == other.isRefreshing()
                                                && isJoining == other.isJoining && joined == other.joined
                                                && Intrinsics.areEqual(getErrorMessage(), other.getErrorMessage())) {
                                        return true;
                                }
                        }
                        return false;
                }
                return true;
        }

        public final JoinCompanyViewState copy(List<? extends CompanyListItem> items, boolean isRefreshing,
                        boolean isJoining, boolean joined, String errorMessage) {
                return new JoinCompanyViewState(items, isRefreshing, isJoining, joined, errorMessage);
        }

        @Override
        public int hashCode() {
                // Each step adds one field's hash and multiplies by 31, with the message hash
                // added last; true counts as 1, and false and null count as 0.
                List<CompanyListItem> list = getItems();
                int result = (list != null ? list.hashCode() : 0) * 31;
                result = (result + (isRefreshing() ? 1 : 0)) * 31;
                result = (result + (isJoining ? 1 : 0)) * 31;
                result = (result + (joined ? 1 : 0)) * 31;
                String message = getErrorMessage();
                return result + (message != null ? message.hashCode() : 0);
        }

        public final boolean getJoined() {
                return joined;
        }

        public final boolean isJoining() {
                return isJoining;
        }

        @Override
        public String toString() {
                return "JoinCompanyViewState(items=" + getItems() + ", isRefreshing=" + isRefreshing() + ", isJoining="
                                + isJoining + ", joined=" + joined + ", errorMessage=" + getErrorMessage() + ")";
        }
}
