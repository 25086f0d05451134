/*
 * Static setters that give a ContactsFragment its SortModeController and ContactsHelper by writing
 * straight into the fragment's fields.
 */
package com.dravono.apps.android.ui.contacts;

import app.helpers.ContactsHelper;

public final class ContactsFragmentInjector {
   public ContactsFragmentInjector() {
   }

   public static void injectSortModeController(ContactsFragment fragment, SortModeController sortModeController) {
      fragment.sortModeController = sortModeController;
   }

   public static void injectHelper(ContactsFragment fragment, ContactsHelper helper) {
      fragment.helper = helper;
   }
}
