package com.dravono.apps.feature.videos.base;

import l.c0.d.l_2;
import l.w;

/**
 * Logs errors from the mute stream so that a failure there is reported instead of being thrown.
 */
final class MuteErrorLogger extends l_2 implements l.c0.c.l_2 {
    public static final MuteErrorLogger INSTANCE = new MuteErrorLogger();

    MuteErrorLogger() {
        super(1);
    }

    public final void invoke(Throwable error) {
        t.a.a.d(error, "Error while getting player's mute state.");
    }

    @Override
    public Object invoke(Object value) {
        invoke((Throwable) value);
        return w.a;
    }
}
