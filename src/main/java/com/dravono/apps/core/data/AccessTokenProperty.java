/*
 * Property reference bound to one SessionManager. Its get and set forward to that manager's
 * accessToken getter and setter, so the token can be read or written through Kotlin's mutable
 * property interface.
 */
package com.dravono.apps.core.data;

import com.dravono.apps.data.SessionManager;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class AccessTokenProperty extends MutablePropertyReference0Impl {
    AccessTokenProperty(SessionManager sessionManager) {
        super(sessionManager, SessionManager.class, "accessToken", "getAccessToken()Ljava/lang/String;", 0);
    }

    @Override
    public Object get() {
        return ((SessionManager) this.receiver).getAccessToken();
    }

    @Override
    public void set(Object obj) {
        ((SessionManager) this.receiver).setAccessToken((String) obj);
    }
}
