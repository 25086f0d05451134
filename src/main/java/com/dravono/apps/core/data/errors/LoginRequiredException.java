package com.dravono.apps.core.data.errors;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The action needs a signed-in user.
 */
public class LoginRequiredException extends Exception {
    public LoginRequiredException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Default-argument constructor: bit 1 leaves the message out, bit 2 the cause.
     */
    public LoginRequiredException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
    }
}
