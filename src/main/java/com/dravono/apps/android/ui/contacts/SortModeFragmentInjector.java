/*
 * Sets a SortModeFragment's communicator field to the given SortModeController, the dependency its
 * view setup requires.
 */
package com.dravono.apps.android.ui.contacts;

public final class SortModeFragmentInjector {
   public SortModeFragmentInjector() {
   }

   public static void injectCommunicator(SortModeFragment fragment, SortModeController communicator) {
      fragment.communicator = communicator;
   }
}
