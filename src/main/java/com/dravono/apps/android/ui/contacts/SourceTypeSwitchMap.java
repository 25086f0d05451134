/*
 * Holds a lookup table indexed by UserType ordinal that gives USER the branch number 1 and CONTACT
 * the branch number 2; every other ordinal keeps the default 0.
 */
package com.dravono.apps.android.ui.contacts;

import com.dravono.apps.core.data.db.room.entity.contact.UserType;

public final class SourceTypeSwitchMap {
   public static final int[] $SwitchMap$com$dravono$apps$core$data$db$room$entity$contact$ContactSourceType = new int[UserType.values().length];

   static {
      $SwitchMap$com$dravono$apps$core$data$db$room$entity$contact$ContactSourceType[UserType.USER.ordinal()] = 1;
      $SwitchMap$com$dravono$apps$core$data$db$room$entity$contact$ContactSourceType[UserType.CONTACT.ordinal()] = 2;
   }
}
