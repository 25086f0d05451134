/*
 * Holds one snapshot of the contacts screen in final fields: list items, reordering and loading
 * flags, an optional integer message, an optional contact URL, the offline scan count and optional
 * error text. New states come from copy. The overloads that take a bit mask fill the unset
 * arguments either with defaults or with the values of an existing state. equals, hashCode and
 * toString cover all seven fields, so two states with the same content compare equal.
 */
package com.dravono.apps.android.ui.contacts;

import com.dravono.apps.android.ui.contacts.list.ContactListItem;
import com.dravono.apps.core.ui.base.ViewState;

import java.util.List;

public final class ContactsViewState implements ViewState {
   private final String contactUrl;
   private final String errorMessage;
   private final List<ContactListItem> items;
   private final boolean isLoading;
   /**
    * Nullable; the mask constructor sets it to null when bit 8 is set.
    */
   private final Integer message;
   private final int offlineScansCount;
   private final boolean reordered;

   public ContactsViewState(List<? extends ContactListItem> items, boolean reordered, boolean isLoading, Integer message, String contactUrl, int offlineScansCount, String errorMessage) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
      // The list is stored as passed, without a copy; the cast only narrows the declared element
      // type for getItems.
      this.items = (List<ContactListItem>)items;
      this.reordered = reordered;
      this.isLoading = isLoading;
      this.message = message;
      this.contactUrl = contactUrl;
      this.offlineScansCount = offlineScansCount;
      this.errorMessage = errorMessage;
   }

   // Bits of mask mark the arguments that take their default value.
   public ContactsViewState(List items, boolean reordered, boolean isLoading, Integer message, String contactUrl, int offlineScansCount, String errorMessage, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
      // Bit 2 resets reordered to false, 4 isLoading to false, 8 message to null, 16 contactUrl to
      // null, 32 offlineScansCount to 0 and 64 errorMessage to null; for example, mask 40 (8 + 32)
      // gives a null message and a count of 0. items is always taken as passed.
      this(items, (mask & 2) != 0 ? false : reordered, (mask & 4) != 0 ? false : isLoading, (mask & 8) != 0 ? null : message,
            (mask & 16) != 0 ? null : contactUrl, (mask & 32) == 0 ? offlineScansCount : 0, (mask & 64) == 0 ? errorMessage : null);
   }

   /**
    * Each set bit keeps this state's current value instead of the passed one: 1 items, 2
    * reordered, 4 isLoading, 8 message, 16 contactUrl, 32 offlineScansCount, 64 errorMessage. For
    * example, mask 123 (127 minus 4) returns a state equal to the old one except for isLoading.
    */
   public static ContactsViewState copy$default(ContactsViewState state, List items, boolean reordered, boolean isLoading, Integer message, String contactUrl, int offlineScansCount, String errorMessage, int mask, Object marker) {
      if ((mask & 1) != 0) {
         items = state.items;
      }

      if ((mask & 2) != 0) {
         reordered = state.reordered;
      }

      if ((mask & 4) != 0) {
         isLoading = state.isLoading;
      }

      if ((mask & 8) != 0) {
         message = state.message;
      }

      if ((mask & 16) != 0) {
         contactUrl = state.contactUrl;
      }

      if ((mask & 32) != 0) {
         offlineScansCount = state.offlineScansCount;
      }

      if ((mask & 64) != 0) {
         errorMessage = state.getErrorMessage();
      }

      return state.copy(items, reordered, isLoading, message, contactUrl, offlineScansCount, errorMessage);
   }

   @Override
   public String getErrorMessage() {
      return this.errorMessage;
   }

   public final List<ContactListItem> getItems() {
      return this.items;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         same: {
            if (other instanceof ContactsViewState) {
               ContactsViewState that = (ContactsViewState)other;
               // Compares every field; nullable fields go through areEqual, so two nulls count as
               // equal.
               if (kotlin.jvm.internal.Intrinsics.areEqual(this.items, that.items) && this.reordered == that.reordered && this.isLoading == that.isLoading && kotlin.jvm.internal.Intrinsics.areEqual(this.message, that.message) && kotlin.jvm.internal.Intrinsics.areEqual(this.contactUrl, that.contactUrl) && this.offlineScansCount == that.offlineScansCount && kotlin.jvm.internal.Intrinsics.areEqual(this.getErrorMessage(), that.getErrorMessage())) {
                  break same;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   public final ContactsViewState copy(List<? extends ContactListItem> items, boolean reordered, boolean isLoading, Integer message, String contactUrl, int offlineScansCount, String errorMessage) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
      // Rejects a null list and then builds a new state; the receiver is left unchanged.
      return new ContactsViewState(items, reordered, isLoading, message, contactUrl, offlineScansCount, errorMessage);
   }

   @Override
   public int hashCode() {
      List<ContactListItem> items = this.items;
      // Folds the fields in declaration order, multiplying the running hash by 31 between steps; a
      // true flag adds 1, a false flag adds 0, and a null field adds 0.
      int hash = (items != null ? items.hashCode() : 0) * 31;
      int reordered = this.reordered ? 1 : 0;
      hash = (hash + (reordered != 0 ? 1 : reordered)) * 31;
      int loading = this.isLoading ? 1 : 0;
      hash = (hash + (loading == 0 ? loading : 1)) * 31;
      Integer message = this.message;
      hash = (hash + (message != null ? message.hashCode() : 0)) * 31;
      String contactUrl = this.contactUrl;
      // contactUrl and offlineScansCount are folded in one expression, with the count added as its
      // raw int value.
      hash = ((hash + (contactUrl != null ? contactUrl.hashCode() : 0)) * 31 + this.offlineScansCount) * 31;
      String errorMessage = this.getErrorMessage();
      return hash + (errorMessage != null ? errorMessage.hashCode() : 0);
   }

   public final String getContactUrl() {
      return this.contactUrl;
   }

   public final Integer getMessage() {
      return this.message;
   }

   public final int getOfflineScansCount() {
      return this.offlineScansCount;
   }

   public final boolean isReordered() {
      return this.reordered;
   }

   public final boolean isLoading() {
      return this.isLoading;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ContactsViewState(items=");
      builder.append(this.items);
      builder.append(", reordered=");
      builder.append(this.reordered);
      builder.append(", isLoading=");
      builder.append(this.isLoading);
      builder.append(", message=");
      builder.append(this.message);
      builder.append(", contactUrl=");
      builder.append(this.contactUrl);
      builder.append(", offlineScansCount=");
      builder.append(this.offlineScansCount);
      builder.append(", errorMessage=");
      builder.append(this.getErrorMessage());
      builder.append(")");
      return builder.toString();
   }
}
