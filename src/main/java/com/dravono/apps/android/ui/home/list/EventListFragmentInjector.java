/*
 * Puts the communicator into the fragment's public field. This must happen before onAttach, which
 * calls setMask on it.
 */
package com.dravono.apps.android.ui.home.list;

import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;

public final class EventListFragmentInjector {

	public static void injectMaskedPersonCommunicator(EventListFragment fragment, MaskedPersonCommunicator maskedPersonCommunicator) {
		fragment.maskedPersonCommunicator = maskedPersonCommunicator;
	}

}
