package com.dravono.apps.android.ui.me.settings;

import l.c0.d.l_2;
import l.w;

/**
 * Success callback for the status update. It logs the value the user requested.
 */
final class LogOnlineStatusChange extends l_2 implements l.c0.c.a {
    final boolean isOnlineStatusVisible;

    LogOnlineStatusChange(boolean isOnlineStatusVisible) {
        super(0);
        this.isOnlineStatusVisible = isOnlineStatusVisible;
    }

    public final void logChange() {
        t.a.a.a("Changed user preference to hide status to: " + this.isOnlineStatusVisible);
    }

    @Override
    public Object c() {
        logChange();
        return w.a;
    }
}
