/*
 * Callback for a failed mark-as-seen call on one request: execute ignores the error's details and
 * passes a message naming the stored request id to t.a.a.b, and invoke returns w.a.
 */
package com.dravono.apps.android.ui.notification.list;

import l.c0.d.k_2;
import l.c0.d.l_2;
import l.w;

final class MarkSeenErrorLogger extends l_2 implements l.c0.c.l_2 {

    final String requestId;

    MarkSeenErrorLogger(String requestId) {
        super(1);
        this.requestId = requestId;
    }

    public final void execute(Throwable it) {
        k_2.h(it, "it");

        t.a.a.b("Error marking request as seen: " + this.requestId);
    }

    @Override
    public Object invoke(Object p1) {
        this.execute((Throwable) p1);
        return w.a;
    }
}
