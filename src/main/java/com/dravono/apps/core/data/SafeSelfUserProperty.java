/*
 * Exposes a SessionManager's safeSelfUser as a mutable property reference. get returns
 * getSafeSelfUser(), and set casts its argument to SelfUser before calling setSafeSelfUser, so any
 * other type throws ClassCastException.
 */
package com.dravono.apps.core.data;

import com.dravono.apps.data.SessionManager;
import com.dravono.apps.data.model.SelfUser;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class SafeSelfUserProperty extends MutablePropertyReference0Impl {
    SafeSelfUserProperty(SessionManager sessionManager) {
        super(sessionManager, SessionManager.class, "safeSelfUser", "getSafeSelfUser()Lcom/dravono/apps/data/model/SelfUser;", 0);
    }

    @Override
    public Object get() {
        return ((SessionManager) this.receiver).getSafeSelfUser();
    }

    @Override
    public void set(Object obj) {
        ((SessionManager) this.receiver).setSafeSelfUser((SelfUser) obj);
    }
}
