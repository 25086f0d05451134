/*
 * Error handler for the mute-state subscription; it logs the throwable at debug level, with a
 * fixed message, through Timber.
 */
package com.dravono.apps.feature.videos.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

final class MuteErrorLogger extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final MuteErrorLogger INSTANCE = new MuteErrorLogger();

    MuteErrorLogger() {
        super(1);
    }

    public final void invoke(Throwable error) {
        Timber.d(error, "Error while getting player's mute state.");
    }

    @Override
    public Unit invoke(Object value) {
        invoke((Throwable) value);
        return Unit.INSTANCE;
    }
}
