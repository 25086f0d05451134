/*
 * Sets the fragment's public navigator and preference manager; both must be set before
 * onViewCreated, which reads preferenceManager without a null check.
 */
package app.scan.ui;

import app.scan.ScanNavigator;

import com.dravono.apps.core.data.PreferencesManager;

public final class ScanFragmentInjector {
   public static void injectNavigator(ScanFragment fragment, ScanNavigator navigator) {
      fragment.navigator = navigator;
   }

   public static void injectPreferenceManager(ScanFragment fragment, PreferencesManager preferenceManager) {
      fragment.preferenceManager = preferenceManager;
   }
}
