package com.dravono.apps.feature.videos.base;

import l.c0.d.l_2;
import l.w;

/**
 * Logs errors from the progress stream so a failure does not reach the caller.
 */
final class ProgressErrorLogger extends l_2 implements l.c0.c.l_2 {
    public static final ProgressErrorLogger INSTANCE = new ProgressErrorLogger();

    ProgressErrorLogger() {
        super(1);
    }

    public final void invoke(Throwable error) {
        t.a.a.c(error);
    }

    @Override
    public Object invoke(Object value) {
        invoke((Throwable) value);
        return w.a;
    }
}
