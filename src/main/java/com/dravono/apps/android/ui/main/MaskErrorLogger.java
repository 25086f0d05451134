/*
 * One shared one-argument Kotlin function that MainActivity passes as the error handler of its
 * mask subscription. It logs the throwable and returns Unit.
 */
package com.dravono.apps.android.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MaskErrorLogger extends Lambda implements Function1 {
  public static final MaskErrorLogger instance = new MaskErrorLogger();

  MaskErrorLogger() {
    super(1);
  }

  public final void logError(Throwable it) {
    timber.log.Timber.e(it, "Error getting the masked profile!");
  }

  @Override
  public Object invoke(Object value) {
    this.logError((Throwable)value);
    return Unit.INSTANCE;
  }
}
