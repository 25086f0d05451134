package com.dravono.apps.android.ui.me.settings;

import l.c0.d.k_2;
import l.c0.d.l_2;
import l.w;

/**
 * Error handler for the config fetch. It only logs, so the user sees no message.
 */
final class LogConfigFetchError extends l_2 implements l.c0.c.l_2 {
    public static final LogConfigFetchError INSTANCE = new LogConfigFetchError();

    LogConfigFetchError() {
        super(1);
    }

    public final void logError(Throwable throwable) {
        k_2.h(throwable, "it");
        t.a.a.b("Error fetching application config!");
    }

    @Override
    public Object invoke(Object p1) {
        logError((Throwable) p1);
        return w.a;
    }
}
