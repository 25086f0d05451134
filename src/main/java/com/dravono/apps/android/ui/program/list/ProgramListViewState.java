/*
 * Immutable list state for program items, holding the items, a refreshing flag, an optional scroll
 * target position, an optional error message and a grid flag. Data-class-style members give value
 * equality, hashing, a readable toString and copy. copy$default and the mask constructor fill in
 * omitted arguments from a bit mask. With every argument omitted, the items are an empty list
 * rather than null, refreshing and grid are false, and the position and message are null.
 */
package com.dravono.apps.android.ui.program.list;

import com.dravono.apps.core.ui.base.list.PagedState;

import app.program.card.ProgramItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProgramListViewState implements PagedState<ProgramItem> {
   private final List<ProgramItem> items;
   private final boolean refreshing;
   private final Integer scrollToPosition;
   private final String errorMessage;
   private final boolean grid;

   @Override
   public List<ProgramItem> getItems() {
      return this.items;
   }

   @Override
   public boolean isRefreshing() {
      return this.refreshing;
   }

   public final Integer getScrollToPosition() {
      return this.scrollToPosition;
   }

   @Override
   public String getErrorMessage() {
      return this.errorMessage;
   }

   public final boolean isGrid() {
      return this.grid;
   }

   public final ProgramListViewState copy(List<? extends ProgramItem> items, boolean refreshing, Integer scrollToPosition, String errorMessage, boolean grid) {
      return new ProgramListViewState(items, refreshing, scrollToPosition, errorMessage, grid);
   }

   /**
    * Each set mask bit keeps the given state's value instead of the argument: 1 items, 2
    * refreshing, 4 scroll position, 8 error message, 0x10 grid. Example: mask 0x1B keeps
    * everything except scrollToPosition, giving a copy that only moves the scroll target.
    */
   public static ProgramListViewState copy$default(ProgramListViewState state, List items, boolean refreshing, Integer scrollToPosition, String errorMessage, boolean grid, int mask, Object marker) {
      return state.copy((mask & 1) != 0 ? state.getItems() : items, (mask & 2) != 0 ? state.isRefreshing() : refreshing,
            (mask & 4) != 0 ? state.scrollToPosition : scrollToPosition,
            (mask & 8) != 0 ? state.getErrorMessage() : errorMessage, (mask & 0x10) != 0 ? state.grid : grid);
   }

   @Override
   public String toString() {
      return "ProgramListViewState(items=" + this.getItems() + ", isRefreshing=" + this.isRefreshing() + ", scrollToPosition=" + this.scrollToPosition
            + ", errorMessage=" + this.getErrorMessage() + ", isGrid=" + this.grid + ")";
   }

   @Override
   public int hashCode() {
      List<ProgramItem> items = this.getItems();
      // Folds each field into a chain that multiplies by 31, with booleans counting as 1 or 0 and
      // nulls as 0. Example: the all-default state has an empty list, whose hash is 1 under the
      // List contract, so the result is 31 to the fourth power, 923521.
      int result = (items != null ? items.hashCode() : 0) * 31;
      int refreshing = this.isRefreshing() ? 1 : 0;
      int result1 = (result + (refreshing != 0 ? 1 : refreshing)) * 31;
      Integer scrollPosition = this.scrollToPosition;
      int result2 = (result1 + (scrollPosition != null ? scrollPosition.hashCode() : 0)) * 31;
      String message = this.getErrorMessage();
      int result3 = (result2 + (message != null ? message.hashCode() : 0)) * 31;
      int grid = this.grid ? 1 : 0;
      return result3 + (grid == 0 ? grid : 1);
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once; otherwise all five fields must match, using null-safe
      // comparison for the items, the position and the message.
      if (this != other) {
         if (other instanceof ProgramListViewState) {
            ProgramListViewState state = (ProgramListViewState) other;
            if (Intrinsics.areEqual(this.getItems(), state.getItems()) && this.isRefreshing() == state.isRefreshing()
                  && Intrinsics.areEqual(this.scrollToPosition, state.scrollToPosition)
                  && Intrinsics.areEqual(this.getErrorMessage(), state.getErrorMessage()) && this.grid == state.grid) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   public ProgramListViewState(List<? extends ProgramItem> items, boolean refreshing, Integer scrollToPosition, String errorMessage, boolean grid) {
      this.items = (List<ProgramItem>) items;
      this.refreshing = refreshing;
      this.scrollToPosition = scrollToPosition;
      this.errorMessage = errorMessage;
      this.grid = grid;
   }

   public ProgramListViewState(List items, boolean refreshing, Integer scrollToPosition, String errorMessage, boolean grid, int mask, DefaultConstructorMarker marker) {
      // Here a set bit means the default is used instead: empty list, false, null, null and false.
      this((mask & 1) != 0 ? CollectionsKt.emptyList() : items, (mask & 2) != 0 ? false : refreshing, (mask & 4) != 0 ? null : scrollToPosition,
            (mask & 8) == 0 ? errorMessage : null, (mask & 0x10) == 0 ? grid : false);
   }

   public ProgramListViewState() {
      // Mask 31 sets all five bits, so every field takes its default.
      this(null, false, null, null, false, 31, null);
   }
}
