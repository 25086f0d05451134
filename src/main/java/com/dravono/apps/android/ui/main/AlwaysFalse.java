/*
 * Holds one shared no-argument Kotlin function that always returns false, boxed as an Object from
 * invoke through isEnabled.
 */
package com.dravono.apps.android.ui.main;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlwaysFalse extends Lambda implements Function0 {
  public static final AlwaysFalse instance = new AlwaysFalse();

  public AlwaysFalse() {
    super(0);
  }

  public final boolean isEnabled() {
    return false;
  }

  @Override
  public Object invoke() {
    return this.isEnabled();
  }
}
