/*
 * Static helpers that assign injected dependencies straight into a ProgramFilterFragment's fields,
 * with the ProgramListRelays instance going into its programCommunicator field.
 */
package com.dravono.apps.android.ui.program.list;

import app.cache.DateTimeProvider;

public final class ProgramFilterFragment_MembersInjector {
   public static void injectDateTimeProvider(ProgramFilterFragment instance, DateTimeProvider dateTimeProvider) {
      instance.dateTimeProvider = dateTimeProvider;
   }

   public static void injectProgramCommunicator(ProgramFilterFragment instance, ProgramListRelays relays) {
      instance.programCommunicator = relays;
   }
}
