/*
 * Static helpers that set a ProgramListFragment's injected fields: the FilterCommunicator into
 * filterCommunicator and the ProgramListRelays into programCommunicator.
 */
package com.dravono.apps.android.ui.program.list;

import com.dravono.apps.android.ui.filter.FilterCommunicator;

public final class ProgramListFragment_MembersInjector {
   public static void injectCommunicator(ProgramListFragment instance, FilterCommunicator communicator) {
      instance.filterCommunicator = communicator;
   }

   public static void injectRelays(ProgramListFragment instance, ProgramListRelays relay) {
      instance.programCommunicator = relay;
   }
}
