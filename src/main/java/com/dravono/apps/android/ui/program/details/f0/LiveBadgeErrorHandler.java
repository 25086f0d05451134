/*
 * Logs at debug level through Timber any Throwable it receives, then returns Unit.
 * ProgramSummaryViewHolder passes the shared INSTANCE as the error handler of its refresh ticker.
 */
package com.dravono.apps.android.ui.program.details.f0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

final class LiveBadgeErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    @Override
    public Unit invoke(final Throwable it) {
        Timber.d(it, "Error refreshing live badge",
                new Object[0]);
        return Unit.INSTANCE;
    }

    public static final LiveBadgeErrorHandler INSTANCE = new LiveBadgeErrorHandler();

    LiveBadgeErrorHandler() {
        super(1);
    }
}
