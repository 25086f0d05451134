package com.dravono.apps.android.ui.contacts;

import com.dravono.apps.core.data.db.room.entity.contact.ContactSourceType;

/**
 * Maps each source type to a switch case by ordinal; types not listed stay 0 and so match no case.
 */
public final class SourceTypeSwitchMap {
   public static final int[] $SwitchMap$com$dravono$apps$core$data$db$room$entity$contact$ContactSourceType = new int[ContactSourceType.values().length];

   static {
      $SwitchMap$com$dravono$apps$core$data$db$room$entity$contact$ContactSourceType[ContactSourceType.USER.ordinal()] = 1;
      $SwitchMap$com$dravono$apps$core$data$db$room$entity$contact$ContactSourceType[ContactSourceType.CONTACT.ordinal()] = 2;
   }
}
