/*
 * Lists the four contact sort modes. createSorter turns each mode into its sort strategy and
 * builds a new strategy object on every call. The Companion parser maps a stored name back to a
 * constant and falls back to NAME for any string that is not an exact constant name.
 */
package com.dravono.apps.android.ui.contacts;

import com.dravono.apps.android.ui.contacts.sort.CompanySortStrategy;
import com.dravono.apps.android.ui.contacts.sort.DateSortStrategy;
import com.dravono.apps.android.ui.contacts.sort.LastNameSortStrategy;
import com.dravono.apps.android.ui.contacts.sort.NameSortStrategy;
import com.dravono.apps.android.ui.contacts.sort.SortStrategy;

public enum SortMode {
   NAME,
   LAST_NAME,
   COMPANY,
   DATE;

   public static final SortMode.SortModeParser Companion = new SortMode.SortModeParser(null);

   public final SortStrategy<?> createSorter() {
      SortStrategy sorter;
      switch (this) {
      case NAME:
         sorter = new NameSortStrategy();
         break;
      case LAST_NAME:
         sorter = new LastNameSortStrategy();
         break;
      case COMPANY:
         sorter = new CompanySortStrategy();
         break;
      case DATE:
         sorter = new DateSortStrategy();
         break;
      default:
         throw new kotlin.NoWhenBranchMatchedException();
      }

      return sorter;
   }

   public static final class SortModeParser {
      private SortModeParser() {
      }

      public SortModeParser(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }

      // Unknown values fall back to sorting by name.
      public final SortMode parse(String value) {
         kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");

         SortMode sortMode;
         try {
            // valueOf matches exact, case-sensitive names: "DATE" gives DATE, while "date" throws
            // and falls back to NAME.
            sortMode = SortMode.valueOf(value);
         } catch (Exception e) {
            sortMode = SortMode.NAME;
         }

         return sortMode;
      }
   }
}
