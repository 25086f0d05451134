/*
 * Static setters that fill MainActivity's injected public fields, one per field. onCreate and
 * setupNavigation dereference these fields without null checks, so every setter must run before
 * the activity is created.
 */
package com.dravono.apps.android.ui.main;

import com.dravono.apps.android.AppInitializer;
import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;


import lib.common.app.core.update.AppUpdateManager;

public final class MainActivityInjector {
  public static void setAppUpdateManager(MainActivity receiver, AppUpdateManager appUpdateManager) {
    receiver.appUpdateManager = appUpdateManager;
  }

  public static void setBottomNavigator(MainActivity receiver, BottomBarNavigator bottomBarNavigator) {
    receiver.bottomNav = bottomBarNavigator;
  }

  public static void setDataPreloader(MainActivity receiver, AppInitializer appInitializer) {
    receiver.dataPreloader = appInitializer;
  }

  /**
   * onCreate subscribes the update check on this scheduler.
   */
  public static void setIoScheduler(MainActivity receiver, io.reactivex.rxjava3.core.Scheduler ioScheduler) {
    receiver.ioScheduler = ioScheduler;
  }

  public static void setMaskedPersonCommunicator(MainActivity receiver, MaskedPersonCommunicator maskedPersonCommunicator) {
    receiver.maskedPersonCommunicator = maskedPersonCommunicator;
  }
}
