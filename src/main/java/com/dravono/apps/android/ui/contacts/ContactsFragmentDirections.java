/*
 * Builds the navigation directions the contacts screen can follow: two actions with no arguments
 * and one action that carries a required tag string. ActionTagContacts keeps its arguments in a
 * map and copies them into a new Bundle each time one is requested. It compares and hashes by tag
 * and action id, so two directions to the same tag are equal.
 */
package com.dravono.apps.android.ui.contacts;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dravono.apps.android.sparkchange.R;

import java.util.HashMap;

public class ContactsFragmentDirections {
   public static NavDirections actionOpenOfflineScans() {
      return new ActionOnlyNavDirections(R.id.actionOpenOfflineScans);
   }

   public static NavDirections actionSortMode() {
      return new ActionOnlyNavDirections(R.id.actionSortMode);
   }

   public static ActionTagContacts actionTagContacts(String tag) {
      return new ActionTagContacts(tag);
   }

   public static class ActionTagContacts implements NavDirections {
      /**
       * Argument map keyed by argument name; the constructor is the only place that writes to it.
       */
      private final HashMap arguments;

      private ActionTagContacts(String tag) {
         this.arguments = new HashMap();
         if (tag != null) {
            this.arguments.put("tag", tag);
         } else {
            // A null tag is rejected here, so every instance holds a non-null tag under the "tag"
            // key.
            throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
         }
      }

      @Override
      public Bundle getArguments() {
         Bundle bundle = new Bundle();
         // A fresh Bundle is built on each call, so changes made to it never reach this object.
         if (this.arguments.containsKey("tag")) {
            bundle.putString("tag", (String)this.arguments.get("tag"));
         }

         return bundle;
      }

      @Override
      public int getActionId() {
         return R.id.actionTagContacts;
      }

      public String getTag() {
         return (String)this.arguments.get("tag");
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            if (other != null && ActionTagContacts.class == other.getClass()) {
               ActionTagContacts that = (ActionTagContacts)other;
               // Two instances differ if only one of them carries the tag key.
               if (this.arguments.containsKey("tag") != that.arguments.containsKey("tag")) {
                  return false;
               }

               if (this.getTag() != null) {
                  if (!this.getTag().equals(that.getTag())) {
                     return false;
                  }
               } else if (that.getTag() != null) {
                  return false;
               }

               // The tags already match here, so the result rests on the action id, which is the
               // same constant for every instance.
               return this.getActionId() == that.getActionId();
            }

            return false;
         }
      }

      @Override
      public int hashCode() {
         int tagHash;
         if (this.getTag() != null) {
            tagHash = this.getTag().hashCode();
         } else {
            tagHash = 0;
         }

         int actionId = this.getActionId();
         // Combines the tag hash and the action id with the multiplier 31; for example, a tag hash
         // of 5 gives (5 + 31) * 31 + actionId = 1116 + actionId.
         return (tagHash + 31) * 31 + actionId;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder();
         builder.append("ActionTagContacts(actionId=");
         builder.append(this.getActionId());
         builder.append("){");
         builder.append("tag=");
         builder.append(this.getTag());
         builder.append("}");
         return builder.toString();
      }
   }
}
