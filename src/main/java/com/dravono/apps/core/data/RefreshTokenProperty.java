/*
 * Property reference bound to one SessionManager whose get and set call its refreshToken getter
 * and setter. set casts its argument to String, so any other type throws ClassCastException.
 */
package com.dravono.apps.core.data;

import com.dravono.apps.data.SessionManager;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class RefreshTokenProperty extends MutablePropertyReference0Impl {
    RefreshTokenProperty(SessionManager sessionManager) {
        super(sessionManager, SessionManager.class, "refreshToken", "getRefreshToken()Ljava/lang/String;", 0);
    }

    @Override
    public Object get() {
        return ((SessionManager) this.receiver).getRefreshToken();
    }

    @Override
    public void set(Object obj) {
        ((SessionManager) this.receiver).setRefreshToken((String) obj);
    }
}
