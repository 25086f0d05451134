/*
 * Logs a fixed error line when fetching the app config fails; SettingsViewModel passes the single
 * INSTANCE as that request's error handler, and the throwable is only null-checked, never logged.
 */
package com.dravono.apps.android.ui.me.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import timber.log.Timber;

final class LogConfigFetchError extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final LogConfigFetchError INSTANCE = new LogConfigFetchError();

    LogConfigFetchError() {
        super(1);
    }

    public final void logError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "it");
        Timber.e("Error fetching application config!");
    }

    @Override
    public Unit invoke(Object p1) {
        logError((Throwable) p1);
        return Unit.INSTANCE;
    }
}
