/*
 * Reads TagContactsFragment's tag from its argument bundle, refusing a bundle without a non-null
 * string under the key "tag".
 */
package com.dravono.apps.android.ui.contacts;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * The arguments of TagContactsFragment: the tag whose contacts it lists (non-null).
 */
public class TagContactsFragmentArgs implements NavArgs {
   private final String tag;

   private TagContactsFragmentArgs(String tag) {
      this.tag = tag;
   }

   public static TagContactsFragmentArgs fromBundle(Bundle bundle) {
      // Lets the bundle unparcel with this class's class loader before any value is read.
      bundle.setClassLoader(TagContactsFragmentArgs.class.getClassLoader());
      if (!bundle.containsKey("tag")) {
         throw new IllegalArgumentException("Required argument \"tag\" is missing and does not have an android:defaultValue");
      }
      // A key present with a null value is refused below.
      String tag = bundle.getString("tag");
      if (tag == null) {
         throw new IllegalArgumentException("Argument \"tag\" is marked as non-null but was passed a null value.");
      }
      return new TagContactsFragmentArgs(tag);
   }

   public String getTag() {
      return this.tag;
   }
}
