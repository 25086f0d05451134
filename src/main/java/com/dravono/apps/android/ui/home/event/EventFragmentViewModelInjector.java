package com.dravono.apps.android.ui.home.event;

import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;

/**
 * Despite its method name, this injects only the MaskedPersonCommunicator into EventFragment's
 * field.
 */
public final class EventFragmentViewModelInjector {
  /**
   * Injects a MaskedPersonCommunicator as a property.
   *
   *
   * @param eventFragment EventFragment instance to inject property into
   * @param maskedPersonCommunicator injected property
   */
  public static void injectViewModelFactory(final EventFragment eventFragment,
      final MaskedPersonCommunicator maskedPersonCommunicator) {
    eventFragment.maskedPersonCommunicator = maskedPersonCommunicator;
  }
}
