/*
 * Keeps the chosen contacts sort mode in preferences and mirrors it in an observable
 * NonNullLiveData. The constructor seeds the live data from preferences. setSortMode writes the
 * name to preferences first and then publishes the value, so observers and a later loadSortMode
 * call agree.
 */
package com.dravono.apps.android.ui.contacts;

import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.ui.utils.NonNullLiveData;

public final class SortModeController {
   private final PreferencesManager preferences;
   private final NonNullLiveData<SortMode> sortModeState;

   public SortModeController(PreferencesManager preferenceManager) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferenceManager, "preferenceManager");
      this.preferences = preferenceManager;
      NonNullLiveData<SortMode> state = new NonNullLiveData<>(false, 1, null);
      this.sortModeState = state;
      state.setValue(this.loadSortMode());
   }

   public final SortMode loadSortMode() {
      SortMode sortMode;
      // A missing preference gives NAME, and a stored string that names no constant also gives
      // NAME through the parser's fallback.
      String storedMode = this.preferences.getContactsSortMode();
      if (storedMode != null) {
         sortMode = SortMode.Companion.parse(storedMode);
         if (sortMode != null) {
            return sortMode;
         }
      }

      sortMode = SortMode.NAME;
      return sortMode;
   }

   public final NonNullLiveData<SortMode> getSortModeState() {
      return this.sortModeState;
   }

   public final void setSortMode(SortMode value) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
      // Stores name(), which is the exact spelling the parser accepts back.
      this.preferences.setContactsSortMode(value.name());
      this.sortModeState.setValue(value);
   }
}
