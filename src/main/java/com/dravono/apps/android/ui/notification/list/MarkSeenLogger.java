/*
 * No-argument callback run once a request has been marked as seen: c() calls execute, which passes
 * a message containing the stored request id to t.a.a.a, then returns w.a.
 */
package com.dravono.apps.android.ui.notification.list;

import l.c0.d.l_2;
import l.w;

final class MarkSeenLogger extends l_2 implements l.c0.c.a {

    final String requestId;

    MarkSeenLogger(String requestId) {
        super(0);
        this.requestId = requestId;
    }

    public final void execute() {
        t.a.a.a("Marked request as seen: " + this.requestId);
    }

    @Override
    public Object c() {
        this.execute();
        return w.a;
    }
}
