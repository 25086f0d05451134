/*
 * Error handler for the playing-state subscription; it logs the throwable at error level through
 * Timber, with no message.
 */
package com.dravono.apps.feature.videos.base;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

final class PlayingErrorLogger extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final PlayingErrorLogger INSTANCE = new PlayingErrorLogger();

    PlayingErrorLogger() {
        super(1);
    }

    public final void invoke(Throwable error) {
        Timber.e(error);
    }

    @Override
    public Unit invoke(Object value) {
        invoke((Throwable) value);
        return Unit.INSTANCE;
    }
}
