/*
 * Fills two fields of a `GeneralFragment` from supplied dependencies. `MainNavigator` goes into
 * `communicator` and `MaskedPersonCommunicator` into `maskedPersonCommunicator`, one static method
 * per field.
 */
package com.dravono.apps.android.ui.home.general;

import com.dravono.apps.android.ui.main.MainNavigator;
import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;

public final class GeneralFragmentMembersInjector {
  public static void injectMainNavigator(GeneralFragment instance, MainNavigator mainNavigator) {
    // Assigns directly to the field, so the fragment must expose `communicator` to this package
    // and the assignment overwrites any earlier value.
    instance.communicator = mainNavigator;
  }

  public static void injectPersonNavigator(GeneralFragment instance,
      MaskedPersonCommunicator personNavigator) {
    // Same direct assignment for `maskedPersonCommunicator`.
    instance.maskedPersonCommunicator = personNavigator;
  }
}
