/*
 * Stateless selector that maps a NotificationItem to its id; onNextPage passes the shared
 * ID_SELECTOR instance to keep one entry per request id, and the Object overload casts and
 * delegates.
 */
package com.dravono.apps.android.ui.notification.list;

import com.dravono.apps.android.ui.notification.list.model.NotificationItem;

import l.c0.d.k_2;
import l.c0.d.l_2;

final class RequestIdMapper extends l_2 implements l.c0.c.l_2 {
    public static final RequestIdMapper ID_SELECTOR = new RequestIdMapper();

    RequestIdMapper() {
        super(1);
    }

    public final String invoke(NotificationItem it) {
        k_2.h(it, "it");

        return it.getId();
    }

    @Override
    public Object invoke(Object p1) {
        return this.invoke((NotificationItem) p1);
    }
}
